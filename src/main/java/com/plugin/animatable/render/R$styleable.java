/*
 * Groups attribute identifiers into two arrays, one per view, and adds index constants that give
 * each attribute's position in its array, so a value read for an array can be looked up by index.
 */
package com.plugin.animatable.render;

public final class R$styleable {
    /**
     * Entries equal R$attr's animatable_* values in declaration order, so index 0 holds
     * animatable_autoPlay and index 5 holds animatable_useInList; the index constants below must
     * follow this order.
     */
    public static int[] UIAnimatableView = new int[]{
            2130968645,
            2130968646,
            2130968647,
            2130968648,
            2130968649,
            2130968650
    };
    public static int UIAnimatableView_animatable_autoPlay = 0;
    public static int UIAnimatableView_animatable_filePath = 1;
    public static int UIAnimatableView_animatable_loop = 2;
    public static int UIAnimatableView_animatable_scaleModel = 3;
    public static int UIAnimatableView_animatable_src = 4;
    public static int UIAnimatableView_animatable_useInList = 5;
    /**
     * The eleven entries equal R$attr's frame_* values in order, from frame_avatarBorderColor at 0
     * to frame_src at 10; avatarFrameViewStyle is not among them.
     */
    public static int[] UIAvatarFrameView = new int[]{
            2130969242,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969247,
            2130969248,
            2130969249,
            2130969250,
            2130969251,
            2130969252
    };
    public static int UIAvatarFrameView_frame_avatarBorderColor = 0;
    public static int UIAvatarFrameView_frame_avatarBorderWidth = 1;
    public static int UIAvatarFrameView_frame_avatarHeight = 2;
    public static int UIAvatarFrameView_frame_avatarRadius = 3;
    public static int UIAvatarFrameView_frame_avatarSize = 4;
    public static int UIAvatarFrameView_frame_avatarSrc = 5;
    public static int UIAvatarFrameView_frame_avatarWidth = 6;
    public static int UIAvatarFrameView_frame_enable = 7;
    public static int UIAvatarFrameView_frame_fraction = 8;
    public static int UIAvatarFrameView_frame_rangeDisplay = 9;
    public static int UIAvatarFrameView_frame_src = 10;

    private R$styleable() {
    }
}
