// Stand-in for SVGAPlayer (not the real library): a path point and its value.
package com.opensource.svgaplayer.utils;

public class SVGAPoint {
    public final float x;
    public final float y;
    public final float value;

    public SVGAPoint(float x, float y, float value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
