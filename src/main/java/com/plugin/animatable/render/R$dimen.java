/*
 * Holds the integer resource identifier for the default avatar size dimension.
 */
package com.plugin.animatable.render;

public final class R$dimen {
    public static int default_avatar_size = 2131165284;

    private R$dimen() {
    }
}
