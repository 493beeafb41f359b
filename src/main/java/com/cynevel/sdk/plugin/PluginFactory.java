/*
 * Reads the plugin config JSON from assets afresh on each load call and builds plugins from its
 * class names by reflection. loadApplicationConfig returns the listener class names in file order.
 * loadPluginConfig fills the type-to-class table that initPlugin reads, so it must run before any
 * initPlugin, or every plugin comes back null. A config that can't be parsed behaves like an empty
 * one.
 */
package com.cynevel.sdk.plugin;

import android.content.Context;

import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.utils.SGDebug;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the plugin config in assets: the class names of the application listeners under
 * "applications", and the class that serves each plugin type ("user", "pay", "push", "ads")
 * under "plugins".
 */
public class PluginFactory {

    public static final String PLUGIN_CONFIG_FILE = "ixderia/sg_plugin_config.json";

    public static final String TYPE_USER = "user";
    public static final String TYPE_PAY = "pay";
    public static final String TYPE_PUSH = "push";
    public static final String TYPE_ADS = "ads";

    private static volatile PluginFactory instance = null;

    /**
     * Filled only by loadPluginConfig: the keys are the type strings and the values are the class
     * names as the config writes them.
     */
    private final Map<String, String> mPluginClassNames = new HashMap<>();

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception while parsing, such as one from malformed JSON, is logged and replaced by an
     * empty object, so callers then find neither "applications" nor "plugins".
     */
    private JSONObject loadConfig(Context pContext) {
        try {
            return new JSONObject(DataConfigLoader.readAssetsText(pContext, PLUGIN_CONFIG_FILE));
        } catch (Exception e) {
            SGDebug.print_w("plugin config: " + e);
            return new JSONObject();
        }
    }

    public List<String> loadApplicationConfig(Context pContext) {
        List<String> names = new ArrayList<>();
        JSONArray applications = loadConfig(pContext).optJSONArray("applications");
        // The null check sits in the loop condition, so a config without an "applications" array
        // yields an empty list rather than an exception.
        for (int i = 0; applications != null && i < applications.length(); i++) {
            names.add(applications.optString(i));
        }
        return names;
    }

    public void loadPluginConfig(Context pContext) {
        // Clearing first makes a reload replace the old table instead of merging into it, so a
        // type dropped from the config stops resolving.
        mPluginClassNames.clear();
        JSONObject plugins = loadConfig(pContext).optJSONObject("plugins");
        if (plugins != null) {
            for (java.util.Iterator<String> it = plugins.keys(); it.hasNext(); ) {
                String type = it.next();
                mPluginClassNames.put(type, plugins.optString(type));
            }
        }
    }

    /**
     * A new instance of the class that the config names for the type, or null when it names none
     * or the class can't be built.
     */
    public Object initPlugin(String pType) {
        String className = mPluginClassNames.get(pType);
        // A type absent from the config and a type mapped to "" both count as having no plugin.
        if (className == null || className.isEmpty()) {
            SGDebug.d("no " + pType + " plugin");
            return null;
        }
        try {
            SGDebug.d("init " + pType + " plugin: " + className);
            // This needs a public no-argument constructor; a missing class or an inaccessible
            // constructor ends in the catch. The caller then casts the result to its interface, so
            // a class of the wrong type fails there with a ClassCastException, not here.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
