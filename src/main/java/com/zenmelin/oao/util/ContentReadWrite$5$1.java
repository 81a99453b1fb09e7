/*
 * Gson TypeToken capturing Object; the AssetJsonTask argument is accepted but not stored.
 */
package com.zenmelin.oao.util;

import com.google.gson.reflect.TypeToken;

class ContentReadWrite$5$1 extends TypeToken<Object> {

    public ContentReadWrite$5$1(AssetJsonTask task) {
    }
}
