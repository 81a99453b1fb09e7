// Stand-in for ByteRTC (not the real library): no texture work; the posted callbacks do nothing.
package com.ss.bytertc.engine.utils;

public class TextureHelper {
    public static void c(TextureHelper helper) {
    }

    public static void g(TextureHelper helper, int value) {
    }
}
