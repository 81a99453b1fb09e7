/*
 * Full-screen image viewer. onIntentReceived takes a URL list under "url" and a start index under
 * "position", and initData feeds the list to a Banner whose pages close the activity when tapped.
 * Closing plays a fade-and-scale exit, and a fixed orientation request is dropped on API 26 for a
 * translucent window.
 */
package com.zenmelin.oao.module.basic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.util.AppHelper;
import com.youth.banner.Banner;
import com.youth.banner.R;

import app.ui.banner.BannerImageLoader;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {
    /**
     * Start index used when the intent carries no "position" extra.
     */
    public static final int DEFAULT_VALUE = 0;
    public Banner banner;
    public int position;
    public ArrayList imageUrls;

    @Override
    public final int getLayoutId() {
        return com.zenmelin.oao.R.layout.activity_photo_view;
    }

    public ViewPager viewPager;

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
        banner = findViewById(com.zenmelin.oao.R.id.banner);
        viewPager = findViewById(R.id.bannerViewPager);
        // A tap on any shown image calls finish, which also plays the exit animation.
        banner.setImageLoader(new BannerImageLoader(2, new BannerImageLoader.BannerImageCallback() {
            @Override
            public void onViewTap() {
                finish();
            }
        }));

        // With no URL list there is nothing to show, so the activity closes, and the return keeps
        // null away from banner.update.
        if (imageUrls == null) {
            finish();
            return;
        }

        banner.update(imageUrls);
        if (position > 0) {
            // the banner puts an extra page in front of the first image
            viewPager.setCurrentItem(position + 1);
        }
    }

    @Override
    public final boolean setupWindow(Bundle arguments) {
        // Must come before the parent sets up the window, because requestFeature fails once
        // content has been set.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.setupWindow(arguments);
        return true;
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onIntentReceived(Intent intent, Bundle arguments) {
        if (intent != null) {
            imageUrls = intent.getStringArrayListExtra("url");
            position = intent.getIntExtra("position", DEFAULT_VALUE);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // 0 leaves the incoming screen unanimated, while fade_scale_out plays on this one as it
        // leaves.
        overridePendingTransition(0, com.zenmelin.oao.R.anim.fade_scale_out);
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {

        // anim is 0 only on API 26 with a translucent activity, and then the request is dropped;
        // every other case passes it through.
        int anim = android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && AppHelper.isTranslucentActivity(this) ? 0 : 1;

        if (anim != 0) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public final void onPreCreate() {
        AppHelper.resetOrientationOnOreo(this);
    }

    @Override
    public final void initImmersionBar() {
        ImmersionBar.with(this).init();
    }
}
