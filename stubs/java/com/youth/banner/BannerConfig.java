// Stand-in for the youth Banner library (not the real library): banner style constants.
package com.youth.banner;

public class BannerConfig {
    /** No page indicator is shown. */
    public static final int NOT_INDICATOR = 0;
}
