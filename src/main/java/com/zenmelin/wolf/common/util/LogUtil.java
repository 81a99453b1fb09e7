package com.zenmelin.wolf.common.util;

import app.util2.LogUtils;

/**
 * Tagged debug lines, written through {@link LogUtils} (silent while LogUtils.enabled is false).
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        LogUtils.debugWithTag(message, tag);
    }
}
