// Stand-in for SVGAPlayer (not the real library): how a drawer scales an animation to its view.
package com.opensource.svgaplayer.utils;

public class SVGAScaleInfo {
}
