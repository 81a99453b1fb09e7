/*
 * Shows a circular avatar image inset inside a frame image, both found in an inflated layout. The
 * inset comes from the coverWidth attribute, and the frame image is chosen by a small integer
 * type. Image setters forward straight to the inner circular view. Press behaviour comes from
 * WFFrameLayout, and measuring makes the view square by its width.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenmelin.oao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description: 头像控件
 */
public class SimpleAvatarView extends WFFrameLayout {

    /**
     * Frame image drawn around the avatar; its picture follows coverResId.
     */
    public final WolfImageView coverView;
    public final CircleImageView avatarView;
    public int coverResId;
    /**
     * Inset in pixels, applied as a margin on every side of the avatar so that band of the frame
     * stays visible.
     */
    public int coverWidth;

    public SimpleAvatarView(Context context) {
        this(context, null);
    }

    public SimpleAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_simple_avatar, this);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleAvatarView);
            coverResId = ta.getResourceId(R.styleable.SimpleAvatarView_cover, coverResId);
            coverWidth = ta.getDimensionPixelSize(R.styleable.SimpleAvatarView_coverWidth, coverWidth);
        } finally {
            if (ta != null) ta.recycle();
        }
        coverView = findViewById(R.id.cover);
        avatarView = findViewById(R.id.circleAvatar);
        // The cast relies on the inflated avatar being a direct child of this FrameLayout, so its
        // params are FrameLayout params.
        LayoutParams params = ((LayoutParams) avatarView.getLayoutParams());
        params.leftMargin = coverWidth;
        params.topMargin = coverWidth;
        params.rightMargin = coverWidth;
        params.bottomMargin = coverWidth;
        avatarView.setLayoutParams(params);
        // Called last, so the type 0 frame replaces any cover resource read from the attributes,
        // and getCoverType returns 0 after construction rather than -1.
        setCoverType(0);
    }

    public void setImageURI(Uri uri) {
        avatarView.setImageURI(uri);
    }

    public void setImageDrawable(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        avatarView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public void setCoverImageRes(int resId) {
        coverResId = resId;
        coverView.setImageResource(resId);
    }

    public int coverType = -1;

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int type) {
        coverType = type;
        // Types other than 0, 1 and 2 leave coverResId unchanged and just apply it again.
        switch (type) {
            case 0:
                coverResId = R.drawable.ui_frame_player_01;
                break;
            case 1:
                coverResId = R.drawable.ui_frame_player_02;
                break;
            case 2:
                coverResId = R.drawable.ui_frame_player_03;
                break;
        }
        setCoverImageRes(coverResId);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the view is measured as a square sized
        // by its width constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
