// Stand-in for PictureSelector (not the real library): holds the picker settings the picker screens share.
package com.luck.picture.lib.config;

public final class SelectorProviders {
    private static final SelectorProviders INSTANCE = new SelectorProviders();

    private SelectorConfig config;

    private SelectorProviders() {
    }

    public static SelectorProviders getInstance() {
        return INSTANCE;
    }

    /** The current settings, made on first use and kept after. */
    public synchronized SelectorConfig getConfig() {
        if (config == null) {
            config = new SelectorConfig();
        }
        return config;
    }
}
