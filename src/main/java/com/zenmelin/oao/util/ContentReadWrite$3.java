/*
 * Gson TypeToken capturing Object, with an empty no-argument constructor and no state.
 */
package com.zenmelin.oao.util;

import com.google.gson.reflect.TypeToken;

class ContentReadWrite$3 extends TypeToken<Object> {
    public ContentReadWrite$3() {
    }
}
