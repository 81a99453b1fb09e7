/*
 * Shows a day count from 0 to 99 as two digit images plus an optional label image, all set once
 * from XML attributes in the constructor. The constructor inflates layout_day_time_board into this
 * LinearLayoutCompat and looks up the two digit views and the label view. The day and show_label
 * attributes then decide which images appear. The digit drawables text_0 to text_9 are held in an
 * array indexed by digit value.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.common.res.ResourceHelper;

public class GameDayTimeBoard extends LinearLayoutCompat {

    public GameDayTimeBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The index equals the digit, so sourceRes[d] is the image for digit d.
        int[] sourceRes = new int[]{
                ResourceHelper.getDrawableId("text_0"),
                ResourceHelper.getDrawableId("text_1"),
                ResourceHelper.getDrawableId("text_2"),
                ResourceHelper.getDrawableId("text_3"),
                ResourceHelper.getDrawableId("text_4"),
                ResourceHelper.getDrawableId("text_5"),
                ResourceHelper.getDrawableId("text_6"),
                ResourceHelper.getDrawableId("text_7"),
                ResourceHelper.getDrawableId("text_8"),
                ResourceHelper.getDrawableId("text_9"),
        };
        inflate(context, ResourceHelper.getLayoutId("layout_day_time_board"), this);
        ImageView day1 = findViewById(ResourceHelper.getViewId("day1"));
        ImageView day2 = findViewById(ResourceHelper.getViewId("day2"));
        ImageView ivDayLabel = findViewById(ResourceHelper.getViewId("iv_day_label"));
        TypedArray attr = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("GameDayTimeBoard"));
        boolean showLabel = attr.getBoolean(ResourceHelper.getStyleableId("GameDayTimeBoard_show_label"), true);
        int day = attr.getInt(ResourceHelper.getStyleableId("GameDayTimeBoard_day"), 0);
        // Values above 99 would need a third digit image, so they are rejected before any view is
        // changed.
        if (day > 99) {
            throw new IllegalArgumentException("the day must be >=0 && <=99");
        }

        ivDayLabel.setVisibility(showLabel ? VISIBLE : GONE);
        // Zero hides both digits and, when the label is on, shows ui_icon_shouye instead of
        // ui_icon_day.
        if (day == 0) {
            if (showLabel) {
                ivDayLabel.setImageResource(ResourceHelper.getDrawableId("ui_icon_shouye"));
            }
            day1.setVisibility(GONE);
            day2.setVisibility(GONE);
        } else {
            if (day >= 1 && day1.getVisibility() == GONE) {
                day1.setVisibility(VISIBLE);
                day2.setVisibility(VISIBLE);
            }
            if (showLabel) {
                ivDayLabel.setImageResource(ResourceHelper.getDrawableId("ui_icon_day"));
            }
            // Splits the day into tens and units: day 42 gives 4 and 2, and day 7 gives 0 and 7,
            // so single-digit days show a leading zero image.
            int dayFirst = day / 10;
            int daySecond = day % 10;
            int day1Res = sourceRes[dayFirst];
            int day2Res = sourceRes[daySecond];
            day1.setImageResource(day1Res);
            day2.setImageResource(day2Res);
        }
        // Returns the TypedArray to the system pool once both attributes have been read.
        attr.recycle();
    }
}
