/*
 * Creates a LuckyCarouselLayer for the activity as soon as the attacher is constructed. If a
 * callback is given, placing the layer is left to it; otherwise the layer is added to the
 * activity's content view, pinned to the top and pushed down by the notch or status-bar height
 * plus 50dp.
 */
package com.zenmelin.oao.module.lucky.manager

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gyf.immersionbar.NotchUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.lucky.data.LuckyCarouselInfo

class LuckyCarouselAttacher(activity: Activity, callback: ((LuckyCarouselLayer) -> Unit)?) {

    val layer: LuckyCarouselLayer = LuckyCarouselLayer(activity)
    var items: MutableList<LuckyCarouselInfo> = ArrayList()

    init {

        val hasNotchScreen = NotchUtils.hasNotchScreen(activity)
        val notchHeight = NotchUtils.getNotchHeight(activity)
        val barHeight = ImmersionBar.getStatusBarHeight(activity)
        // On notched screens the notch height is the top offset; otherwise the status bar height is
        // used.
        val defaultHeight = if (hasNotchScreen) notchHeight else barHeight

        val root = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        if (layer.parent == null) {
            // With a callback, the layer is only handed over and is not added to the content view
            // here.
            if (callback != null) {
                callback.invoke(layer)
            } else {
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.TOP
                lp.topMargin = defaultHeight + dpToPx(50)
                root.addView(layer, lp)
            }
        }
    }
}
