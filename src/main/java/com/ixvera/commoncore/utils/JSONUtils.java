/*
 * Converts between JSON strings and beans with one shared Gson instance, turning every parse
 * failure into null (or 0 for ints) instead of an exception. The key-lookup methods all go through
 * getNote. It parses the text, requires a top-level object, and treats a missing key and a JSON
 * null alike as absent. Callers then read the element as an array of beans, a string or an int.
 */
package com.ixvera.commoncore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 服务器JSON与bean之间的转换（Gson）。解析失败时返回null（取int时返回0）。
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static <T> T jsonString2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> jsonString2Beans(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the List<clazz> type at runtime; with a plain List
            // type, erasure would lose T and Gson would produce maps instead of beans.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 取出json中key对应的数组，如分页数据里的"data"
     */
    public static <T> List<T> parserArray(String json, String key, Class<T> clazz) {
        JsonElement element = getNote(json, key);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        return jsonString2Beans(element.toString(), clazz);
    }

    /**
     * key对应的值：字符串原样返回，对象/数组返回其json
     */
    public static String getNoteJson(String json, String key) {
        JsonElement element = getNote(json, key);
        if (element == null) {
            return null;
        }
        // getAsString keeps numbers and booleans as their text, so 5 becomes "5", while objects
        // and arrays are serialised back to JSON.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getNoteIntJson(String json, String key) {
        JsonElement element = getNote(json, key);
        try {
            // A string value such as "7" also yields 7 through getAsInt; a non-numeric value or an
            // object throws and ends up as 0.
            return element == null ? 0 : element.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    private static JsonElement getNote(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement element = ((JsonObject) root).get(key);
            return element == null || element.isJsonNull() ? null : element;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
