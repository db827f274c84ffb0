package com.pritarel.ilabel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Keeps objects as JSON in a SharedPreferences file. Each entry records its class, so load gives
 * back an object of the type that was saved.
 */
public class JsonCache {

    private static final String DEFAULT_FILE = "json_cache";

    public static void save(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key).apply();
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("type", value.getClass().getName());
        entry.add("value", GsonUtil.getInstance().getGson().toJsonTree(value));
        editor.putString(key, entry.toString()).apply();
    }

    /**
     * Null when nothing was saved under the key or the entry can't be read back.
     */
    public static Object load(Context context, String fileName, String key) {
        String stored = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            JsonObject entry = JsonParser.parseString(stored).getAsJsonObject();
            Class<?> type = Class.forName(entry.get("type").getAsString());
            return GsonUtil.getInstance().getGson().fromJson(entry.get("value"), type);
        } catch (ClassNotFoundException | JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static void put(Context context, String key, Object value) {
        save(context, DEFAULT_FILE, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = load(context, DEFAULT_FILE, key);
        return value != null ? value : defaultValue;
    }
}
