/*
 * Adds a number badge to SimpleAvatarView. The constructor inflates layout_number_avatar into this
 * view and reads the badge text, background type, margin and gravity from XML. It then applies
 * them to the avatarNumber TextView. The same TextView later takes new numbers through
 * setAvatarNumber and new backgrounds through setNumberBackgroundType.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.res.ResourceHelper;

public class NumberAvatarView extends SimpleAvatarView {

    public final TextView avatarNumber;

    public NumberAvatarView(Context context) {
        this(context, null);
    }

    public NumberAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, ResourceHelper.getLayoutId("layout_number_avatar"), this);

        TypedArray attr = null;
        int backgroundType;
        int margin;
        String no;
        int gravity;
        // Values are copied into locals inside try, so the TypedArray is recycled even if a read
        // throws, before any view is touched.
        try {
            attr = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("NumberAvatarView"));
            backgroundType = attr.getInt(ResourceHelper.getStyleableId("NumberAvatarView_backgroundType"), 0);
            margin = attr.getDimensionPixelSize(ResourceHelper.getStyleableId("NumberAvatarView_margin"), 0);
            // Null when the attribute is absent, which leaves the badge text empty.
            no = attr.getString(ResourceHelper.getStyleableId("NumberAvatarView_no"));
            // -1 marks gravity as unset, so the gravity from the layout file is kept.
            gravity = attr.getInt(ResourceHelper.getStyleableId("NumberAvatarView_android_gravity"), -1);
        } finally {
            if (null != attr) {
                attr.recycle();
            }
        }
        avatarNumber = findViewById(ResourceHelper.getViewId("avatarNumber"));
        avatarNumber.setText(no);
        setNumberBackgroundType(backgroundType);
        // The cast needs avatarNumber's parent in the layout to supply FrameLayout params. The
        // margin applies equally to all four sides, so 4 px gives 4 px on each edge.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) avatarNumber.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        if (gravity != -1) {
            layoutParams.gravity = gravity;
        }
        avatarNumber.setLayoutParams(layoutParams);
    }

    public void setAvatarNumber(int no) {
        if (null != avatarNumber) {
            avatarNumber.setText(String.valueOf(no));
        }
    }

    /**
     * @param type 背景类型 0、1、2，其他值不改变背景
     */
    public void setNumberBackgroundType(int type) {
        // Type 0, the XML default, maps to num_03, 1 to num_01 and 2 to num_02. Any other value
        // matches no case and leaves the background as it was.
        switch (type) {
            case 0:
                avatarNumber.setBackgroundResource(ResourceHelper.getDrawableId("ui_frame_player_num_03"));
                break;
            case 1:
                avatarNumber.setBackgroundResource(ResourceHelper.getDrawableId("ui_frame_player_num_01"));
                break;
            case 2:
                avatarNumber.setBackgroundResource(ResourceHelper.getDrawableId("ui_frame_player_num_02"));
                break;
        }
    }
}
