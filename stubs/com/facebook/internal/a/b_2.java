package com.facebook.internal.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's instrument file helper (read, write and delete of its error-log
 * files), under the name com/facebook/internal/a/b/a_2.java calls it by. A sign-in service's
 * internals: it keeps the files in memory only and reports nothing anywhere.
 */
public final class b_2 {
    private static final Map<String, String> files = new HashMap<>();

    /** Reads the named file as JSON; null when it is missing or not JSON (and then drops it if asked). */
    public static synchronized JSONObject a(String name, boolean deleteOnException) {
        String text = files.get(name);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            if (deleteOnException) {
                files.remove(name);
            }
            return null;
        }
    }

    public static synchronized void a(String name, String content) {
        files.put(name, content);
    }

    public static synchronized boolean a(String name) {
        return files.remove(name) != null;
    }
}
