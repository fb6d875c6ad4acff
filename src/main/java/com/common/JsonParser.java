/*
 * Maps a JSON string onto a new instance of the given class with a fresh Gson, matching fields by
 * name.
 */
package com.common;

import com.google.gson.Gson;

public class JsonParser {

    public <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
