// Stand-in for YY EVA (not the real library): how the video fits the view.
package com.yy.yyeva.util;

public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
