package com.cynevel.sdk.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A JSONObject that answers a default, or null, instead of throwing.
 */
public class KJSONObject {

    private final JSONObject mJSONObject;

    private KJSONObject(JSONObject pJSONObject) {
        mJSONObject = pJSONObject;
    }

    public static KJSONObject createJsonObject() {
        return new KJSONObject(new JSONObject());
    }

    /**
     * Returns null when the text is not a JSON object.
     */
    public static KJSONObject createJsonObject(String pJSONString) {
        try {
            return new KJSONObject(new JSONObject(pJSONString));
        } catch (Exception e) {
            return null;
        }
    }

    public KJSONObject put(String key, Object value) {
        try {
            mJSONObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public int optInt(String key, int defaultValue) {
        return mJSONObject.optInt(key, defaultValue);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return mJSONObject.optBoolean(key, defaultValue);
    }

    public String optString(String key) {
        return mJSONObject.optString(key);
    }

    public String optString(String key, String defaultValue) {
        return mJSONObject.optString(key, defaultValue);
    }

    /**
     * The value as text, or the default when the key is absent or null.
     */
    public String getString(String key, String defaultValue) {
        return mJSONObject.isNull(key) ? defaultValue : mJSONObject.optString(key, defaultValue);
    }

    /**
     * Null when the key is absent or is not an object.
     */
    public KJSONObject getJSONObject(String key) {
        JSONObject aJSONObject = mJSONObject.optJSONObject(key);
        return aJSONObject == null ? null : new KJSONObject(aJSONObject);
    }

    public Iterator<String> keys() {
        return mJSONObject.keys();
    }

    @Override
    public String toString() {
        return mJSONObject.toString();
    }
}
