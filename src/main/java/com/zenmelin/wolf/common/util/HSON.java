/*
 * Wraps one shared Gson instance; toJson serialises as Gson does, and the parse methods catch
 * every exception and return null, so null covers both bad input and a literal null.
 */
package com.zenmelin.wolf.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson helpers. The parse methods return null for null, empty or unparsable JSON instead of
 * throwing.
 */
public final class HSON {
    private static final Gson GSON = new Gson();

    private HSON() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parse(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> token) {
        try {
            return GSON.fromJson(json, token.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as fromJson; the token's type carries the list's element type.
     */
    public static <T> T parseList(String json, TypeToken<T> token) {
        return fromJson(json, token);
    }
}
