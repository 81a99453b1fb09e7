/*
 * Inflates a recommendation banner layout into this FrameLayout and keeps its two image views for
 * callers to fill. It also sets a 40 dp minimum height and a frame background. On detach it stops
 * any frame animations on both images and clears their view animations, so they don't keep running
 * once the banner leaves the window.
 */
package com.zenmelin.oao.module.game.basic

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.util2.DisplayUtil
import app.common.res.ResourceHelper

/**
 * 推荐游戏横幅
 */
class RcmdGameBannerLayout(context: Context) : FrameLayout(context) {

    val firstImage: ImageView
    val secondImage: ImageView

    init {
        // Layout, view and drawable ids are resolved from string names at runtime, so these names
        // must match the resources exactly.
        View.inflate(context, ResourceHelper.getLayoutId("layout_game_recommend_banner"), this).run {
            firstImage = findViewById(ResourceHelper.getViewId("image01"))
            secondImage = findViewById(ResourceHelper.getViewId("image02"))
            findViewById<AppCompatTextView>(ResourceHelper.getViewId("text"))
        }
        minimumHeight = DisplayUtil.dpToPx(40f)
        setBackgroundResource(ResourceHelper.getDrawableId("ui_frame_tuijian"))
    }

    override fun onDetachedFromWindow() {
        clearAnimation()
        (firstImage.drawable as? AnimationDrawable)?.stop()
        (secondImage.drawable as? AnimationDrawable)?.stop()
        firstImage.clearAnimation()
        secondImage.clearAnimation()
        super.onDetachedFromWindow()
    }
}
