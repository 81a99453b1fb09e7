/*
 * Frame layout that stacks an avatar image under a larger head-wear overlay, both centered. Styled
 * attributes pick the avatar widget (type 0 is a SimpleAvatarView, type 1 a CircleImageView), its
 * size (default 43 dp) and the head-wear scale factor (default 1.52). Avatar URLs are loaded
 * through the GlideImageUtils method that matches the widget type. Head-wear URLs go through
 * GlideApp, and setSize resizes both children using the fixed default ratio.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenmelin.oao.util.GlideImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util2.DisplayUtil;
import app.common.res.ResourceHelper;
import app.image.transform.GlideApp;

public class AvatarImageView extends FrameLayout {

    /**
     * Default ratio of head-wear size to avatar size; setSize always uses this value, not a ratio
     * taken from styled attributes.
     */
    public final float headWearRatio = 1.52f;
    public View avatarView;
    public ImageView headWearView;

    public int avatarSize;
    public int headWearSize;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        // The styleable array and its indices are looked up by name through ResourceHelper rather
        // than through R constants.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("AvatarImageView"));
        avatarSize = typedArray.getDimensionPixelSize(ResourceHelper.getStyleableId("AvatarImageView_defaultAvatarSize"), DisplayUtil.dpToPx(43));
        // The product is truncated, e.g. 43 dp at density 2 is 86 px, and 86 * 1.52 = 130.72 gives
        // 130 px.
        headWearSize = (int) (avatarSize * typedArray.getFloat(ResourceHelper.getStyleableId("AvatarImageView_headWearRadio"), headWearRatio));
        // With no avatarType attribute, the value is 1, giving the circular widget.
        int type = typedArray.getInteger(ResourceHelper.getStyleableId("AvatarImageView_avatarType"), 1);
        typedArray.recycle();
        if (type == 0) {
            // The same attrs and style are passed down, so the child widget also reads its own
            // attributes from this layout tag.
            avatarView = new SimpleAvatarView(context, attrs, defAttrStyle);
        } else if (type == 1) {
            avatarView = new CircleImageView(context, attrs, defAttrStyle);
        }
        LayoutParams avatarParam = new LayoutParams(avatarSize, avatarSize, Gravity.CENTER);
        // The avatar is added first, so the head wear added next is drawn on top of it.
        addView(avatarView, avatarParam);
        headWearView = new ImageView(getContext());
        // FIT_XY stretches the head-wear image to fill its square, whatever the image's aspect
        // ratio.
        headWearView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams headWearParam = new LayoutParams(headWearSize, headWearSize, Gravity.CENTER);
        addView(headWearView, headWearParam);
    }

    public void setAvatarUrl(String avatarUrl) {
        // If avatarView is neither of the two widget types, the URL is ignored.
        if (avatarView instanceof CircleImageView) {
            GlideImageUtils.loadImage(getContext(), avatarUrl, (CircleImageView) avatarView);
        } else if (avatarView instanceof SimpleAvatarView) {
            GlideImageUtils.loadAvatar(getContext(), (SimpleAvatarView) avatarView, avatarUrl);
        }
    }

    public void setHeadWearUrl(String headWearUrl) {
        if (TextUtils.isEmpty(headWearUrl)) {
            // INVISIBLE rather than GONE keeps the head-wear square in measurement, so a
            // wrap_content parent keeps the same size with or without head wear.
            headWearView.setVisibility(INVISIBLE);
            return;
        }
        headWearView.setVisibility(VISIBLE);
        Context context = getContext();
        ImageView target = headWearView;
        // When GlideImageUtils reports the context as no longer alive, no load is started, but the
        // view has already been made visible.
        if (GlideImageUtils.isContextAlive(context)) {
            // error(0) and placeholder(0) replace the module-wide default drawable, so the avatar
            // fallback image never appears in the head-wear slot.
            GlideApp.with(context).load(headWearUrl).error(0).placeholder(0).into(target);
        }
    }

    public void setSize(int size) {
        // For example, size 100 gives a head wear of 152; a custom ratio read in the constructor
        // is not reused here.
        int headWearRadio = (int) (size * headWearRatio);
        avatarSize = size;
        headWearSize = headWearRadio;
        // getLayoutParams is not null here because both children were added with params in the
        // constructor.
        if (avatarView != null) {
            ViewGroup.LayoutParams params = avatarView.getLayoutParams();
            params.height = params.width = avatarSize;
            // setLayoutParams requests a new layout, so the new sizes apply on the next pass.
            avatarView.setLayoutParams(params);
        }

        if (headWearView != null) {
            ViewGroup.LayoutParams params = headWearView.getLayoutParams();
            params.height = params.width = headWearSize;
            headWearView.setLayoutParams(params);
        }
    }
}
