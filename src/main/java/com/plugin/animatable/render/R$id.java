/*
 * Integer identifiers for Crop, LetterBox, None and Stretch, plus the avatar frame's avatar and
 * frame entries.
 */
package com.plugin.animatable.render;

public final class R$id {
    public static int Crop = 2131296268;
    public static int LetterBox = 2131296279;
    public static int None = 2131296286;
    public static int Stretch = 2131296310;
    public static int avatar_frame_avatar = 2131296511;
    public static int avatar_frame_frame = 2131296512;

    private R$id() {
    }
}
