package com.renmera.sdk.common.independent.gson;

import com.google.gson.Gson;

/**
 * Gson 的序列化 / 反序列化。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /** 空串或 null 返回 null；格式错误抛 JsonSyntaxException */
    public static <T> T deserialize(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String serialize(Object object) {
        return GSON.toJson(object);
    }
}
