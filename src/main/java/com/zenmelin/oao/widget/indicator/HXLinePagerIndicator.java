package com.zenmelin.oao.widget.indicator;

import android.content.Context;

/**
 * The tab line of the common tab bars (HxNavigatorAdapter): a LinePagerIndicatorEx whose colours,
 * one per page in turn, are given when it is made.
 */
public class HXLinePagerIndicator extends LinePagerIndicatorEx {

    public HXLinePagerIndicator(Context context, int[] lineColors) {
        super(context);
        Integer[] colors = new Integer[lineColors.length];
        for (int i = 0; i < lineColors.length; i++) {
            colors[i] = lineColors[i];
        }
        setColors(colors);
    }
}
