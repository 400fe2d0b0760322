/*
 * Wraps one shared Gson instance, which is thread-safe, so callers on any thread can convert
 * without creating their own.
 */
package com.cytetro.parse;

import com.google.gson.Gson;

/**
 * JSON 对象文本转 bean：按字段名对应，多余的键不计，缺少的键留字段默认值
 */
public class JsonUtilComm {

    private static final Gson GSON = new Gson();

    /**
     * json 不是对应的 JSON 对象（或字段类型不符）时抛出 com.google.gson.JsonSyntaxException
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
