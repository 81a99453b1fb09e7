package com.zenmelin.oao;

/**
 * Build constants (a Gradle build would generate this class). Loggable turns on the push SDKs'
 * logging.
 */
public final class BuildConfig {
    public static final boolean Loggable = true;

    private BuildConfig() {
    }
}
