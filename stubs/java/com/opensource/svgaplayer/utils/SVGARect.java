// Stand-in for SVGAPlayer (not the real library): size of an animation.
package com.opensource.svgaplayer.utils;

public class SVGARect {
    public final double width;
    public final double height;

    public SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
