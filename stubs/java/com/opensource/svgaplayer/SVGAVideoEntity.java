// Stand-in for SVGAPlayer (not the real library): an animation with no frames, sprites or images.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.utils.SVGARect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SVGAVideoEntity {
    private final SVGARect videoSize = new SVGARect(0.0, 0.0);
    private final List<Object> spriteList = new ArrayList<>();
    private final HashMap<String, Bitmap> imageMap = new HashMap<>();

    SVGAVideoEntity() {
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public List<Object> getSpriteList() {
        return spriteList;
    }

    public void clear() {
        imageMap.clear();
    }
}
