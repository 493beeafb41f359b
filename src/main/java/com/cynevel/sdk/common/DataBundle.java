package com.cynevel.sdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Text values by key, as a plugin hands them back to the SDK.
 */
public class DataBundle {

    private final Map<String, String> mExtras = new HashMap<>();

    public DataBundle putExtra(String key, String value) {
        mExtras.put(key, value);
        return this;
    }

    public String getStringExtra(String key, String defaultValue) {
        String value = mExtras.get(key);
        return value == null ? defaultValue : value;
    }
}
