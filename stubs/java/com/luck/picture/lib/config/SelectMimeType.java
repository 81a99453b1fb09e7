// Stand-in for PictureSelector (not the real library): what kind of media a gallery shows.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofAll() {
        return TYPE_ALL;
    }
}
