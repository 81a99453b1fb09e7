// Stand-in for SVGAPlayer (not the real library): size of an animation.
package com.opensource.svgaplayer.utils;

public class SVGARect {
    public final double width;
    public final double height;

    public SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /** The width, under the name some callers use. */
    public double getA() {
        return width;
    }

    /** The height, under the name some callers use. */
    public double getB() {
        return height;
    }
}
