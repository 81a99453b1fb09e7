/*
 * A home-screen header that inflates its layout, exposes the avatar and banner views as public
 * fields, and acts as the listener for both banner and avatar clicks. The constructor gives the
 * banner a BannerImageLoader and hides it with GONE, so the banner takes no space until other code
 * makes it visible and supplies images.
 */
package com.zenmelin.oao.module.home.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.banner.BannerImageLoader;
import app.common.res.ResourceHelper;

import com.zenmelin.oao.widget.SimpleAvatarView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

public class HomeHeaderView extends ConstraintLayout implements OnBannerListener, View.OnClickListener {

    public SimpleAvatarView avatar;
    public Banner banner;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the attached parent makes the layout's views children of
        // this ConstraintLayout, so findViewById can find them right away.
        inflate(context, ResourceHelper.getLayoutId("home_header"), this);
        avatar = findViewById(ResourceHelper.getViewId("iv_user_avatar"));
        TextView tvUserName = findViewById(ResourceHelper.getViewId("tv_user_name"));
        PlayRecordView tvPalyCount = findViewById(ResourceHelper.getViewId("tv_total"));
        PlayRecordView tvWinCount = findViewById(ResourceHelper.getViewId("tv_total_win"));
        PlayRecordView tvWinRadio = findViewById(ResourceHelper.getViewId("tv_total_win_radio"));

        banner = findViewById(ResourceHelper.getViewId("banner"));
        banner.setImageLoader(new BannerImageLoader());
        banner.setVisibility(GONE);
        // Avatar clicks are routed to this view's own onClick.
        avatar.setOnClickListener(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void OnBannerClick(int position) {

    }

    @Override
    public final void onClick(View v) {

    }
}
