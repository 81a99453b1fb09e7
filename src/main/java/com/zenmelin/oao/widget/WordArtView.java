/*
 * Shows a number from 0 to 99 as one or two images, one per digit, with each drawable found by
 * name as a prefix followed by the digit. The layout, view ids, prefix and optional per-digit size
 * come from resources looked up by name. The digits sit side by side and centred.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.common.res.ResourceHelper;

/**
 * @Description: 艺术字
 */
public class WordArtView extends LinearLayoutCompat {

    public final ImageView tensImage;
    public final ImageView unitImage;
    /**
     * Drawable name prefix; the art_word_prefix attribute replaces it.
     */
    public String wordPrefix = "d_";

    public void setWordArtNum(int number) {
        // Values outside 0 to 99 are ignored and leave the images as they were.
        if (number > 99 || number < 0) return;
        final ImageView unitImage = this.unitImage;
        final String prefix = wordPrefix;
        final ImageView tensImage = this.tensImage;
        // Single digits hide the tens image; e.g. 7 shows only "d_7" with the default prefix.
        if (number < 10) {
            tensImage.setVisibility(GONE);
            unitImage.setImageResource(ResourceHelper.getDrawableId(prefix + number));
        } else {
            tensImage.setVisibility(VISIBLE);
            // For 47 the tens image gets "d_4" and the unit image gets "d_7".
            tensImage.setImageResource(ResourceHelper.getDrawableId(prefix + (number / 10)));
            unitImage.setImageResource(ResourceHelper.getDrawableId(prefix + (number % 10)));
        }
    }

    public WordArtView(Context context) {
        this(context, null);
    }

    public WordArtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordArtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ResourceHelper.getLayoutId("layout_word_art"), this);
        tensImage = findViewById(ResourceHelper.getViewId("image01"));
        unitImage = findViewById(ResourceHelper.getViewId("image02"));
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("WordArtView"));
        if (ta.hasValue(ResourceHelper.getStyleableId("WordArtView_art_word_prefix"))) {
            wordPrefix = ta.getString(ResourceHelper.getStyleableId("WordArtView_art_word_prefix"));
        }
        // Width is applied only when the height attribute is also present.
        if (ta.hasValue(ResourceHelper.getStyleableId("WordArtView_art_single_height"))) {
            // Marker returned for an unset attribute, so only sizes actually given replace the
            // inflated layout's values.
            final int defHeight = -98;
            int singleHeight = ta.getDimensionPixelSize(ResourceHelper.getStyleableId("WordArtView_art_single_height"), defHeight);
            int singleWidth = ta.getDimensionPixelSize(ResourceHelper.getStyleableId("WordArtView_art_single_width"), defHeight);
            ViewGroup.LayoutParams tensLayoutParams = tensImage.getLayoutParams();
            ViewGroup.LayoutParams unitLayoutParams = unitImage.getLayoutParams();
            if (singleHeight != defHeight) {
                tensLayoutParams.height = singleHeight;
                unitLayoutParams.height = singleHeight;
            }
            if (singleWidth != defHeight) {
                tensLayoutParams.width = singleWidth;
                unitLayoutParams.width = singleWidth;
            }
            tensImage.setLayoutParams(tensLayoutParams);
            unitImage.setLayoutParams(unitLayoutParams);
        }

        ta.recycle();
        // Horizontal and centred, so the tens digit sits left of the unit digit in the middle of
        // the view.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
}
