/*
 * Wraps one JSON object: the empty constructor builds a fresh object to put fields into, and the
 * text constructor parses a reply.
 */
package com.velrario.linggan.notification.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼装请求和读取返回的 JSON；返回无法解析时 getJSONObject() 为 null
 */
public class JSONUtil {
    private JSONObject jsonObject;

    public JSONUtil() {
        jsonObject = new JSONObject();
    }

    public JSONUtil(String text) {
        // Catching Exception, not only JSONException, turns any parse failure into a null object
        // instead of a thrown error.
        try {
            jsonObject = new JSONObject(text);
        } catch (Exception e) {
            jsonObject = null;
        }
    }

    public void putString(String key, String value) {
        try {
            // A JSONException is printed and swallowed, so the call never fails loudly and the
            // object simply lacks that key.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putInt(String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
