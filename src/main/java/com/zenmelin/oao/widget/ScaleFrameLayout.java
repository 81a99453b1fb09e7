/*
 * Lays out its children in a box whose height is derived from an exact width and a ratio taken
 * from the scaleRadio attribute, which defaults to 1. The ratio applies only when the width spec
 * is EXACTLY. In the other width modes the layout is measured as a plain FrameLayout.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.res.ResourceHelper;

/**
 * @Description: 有比例的布局;
 */
public class ScaleFrameLayout extends FrameLayout {

    /**
     * Width-to-height ratio of the content area inside the padding; 2 makes the content twice as
     * wide as it is tall.
     */
    public final float scaleRatio;

    public ScaleFrameLayout(Context context) {
        this(context, null);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("ScaleFrameLayout"));
        scaleRatio = typedArray.getFloat(ResourceHelper.getStyleableId("ScaleFrameLayout_scaleRadio"), 1);
        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeSpec = MeasureSpec.getMode(widthMeasureSpec);
        switch (modeSpec) {
            case MeasureSpec.UNSPECIFIED:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case MeasureSpec.EXACTLY:
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int withSpec = size - getPaddingLeft() - getPaddingRight();
                // +0.5f 四舍五入
                int heightSpec = (int)((withSpec / scaleRatio) + 0.5f) + getPaddingBottom() + getPaddingTop();
                // Children are measured against exact specs of the computed box, so they are sized
                // to it rather than to their own content.
                measureChildren(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY));
                setMeasuredDimension(size, heightSpec);
                break;
            default:
                break;
        }
    }
}
