/*
 * Builds a compound view from a layout and reads its own styled attributes. The constructor
 * inflates the layout by name into this ConstraintLayout and finds the icon and two texts. It then
 * applies the android:src icon, itemText and resultText attributes. Afterwards only the bottom
 * text can be changed, through setResultText.
 */
package com.zenmelin.oao.module.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.res.ResourceHelper;

public class GameRecordView extends ConstraintLayout {

    private ImageView iconView;
    private TextView centerText;
    private TextView bottomText;

    public GameRecordView(Context context) {
        this(context, null);
    }

    public GameRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // find them.
        inflate(context, ResourceHelper.getLayoutId("layout_person_game_data"), this);
        iconView = (ImageView) findViewById(ResourceHelper.getViewId("image"));
        centerText = (TextView) findViewById(ResourceHelper.getViewId("centerTextView"));
        bottomText = (TextView) findViewById(ResourceHelper.getViewId("bottomTextView"));

        // A view built in code has null attrs, so each lookup returns its default and the null
        // check keeps the layout's own icon.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("GameRecordView"));
        // 资源图标
        Drawable drawable = typedArray.getDrawable(ResourceHelper.getStyleableId("GameRecordView_android_src"));
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
        // 资源名称
        centerText.setText(typedArray.getString(ResourceHelper.getStyleableId("GameRecordView_itemText")));
        centerText.setVisibility(GONE); // 隐藏名称
        // 底部文本
        bottomText.setText(typedArray.getString(ResourceHelper.getStyleableId("GameRecordView_resultText")));

        // 回收
        typedArray.recycle();
    }

    /**
     * Replaces the text set from the resultText attribute.
     */
    public void setResultText(String text) {
        bottomText.setText(text);
    }
}
