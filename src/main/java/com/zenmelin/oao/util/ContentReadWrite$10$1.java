/*
 * Gson TypeToken capturing Object; its constructor does nothing with the JsonParseTask it
 * receives.
 */
package com.zenmelin.oao.util;

import com.google.gson.reflect.TypeToken;

class ContentReadWrite$10$1 extends TypeToken<Object> {

    public ContentReadWrite$10$1(JsonParseTask task) {
    }
}
