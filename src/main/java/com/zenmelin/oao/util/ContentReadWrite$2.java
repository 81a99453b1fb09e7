/*
 * Gson TypeToken whose captured type is Object; its constructor takes nothing and does nothing.
 */
package com.zenmelin.oao.util;

import com.google.gson.reflect.TypeToken;

class ContentReadWrite$2 extends TypeToken<Object> {
    public ContentReadWrite$2() {
    }
}
