package com.zenmelin.wolf.common.util;

import app.util2.LogUtils;

/**
 * Debug and info lines, written through {@link LogUtils} (silent while LogUtils.enabled is false).
 * info goes under LogUtils.TAG.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        LogUtils.debugWithTag(message, tag);
    }

    public static void info(String message) {
        LogUtils.info(message, LogUtils.TAG);
    }
}
