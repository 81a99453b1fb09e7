/*
 * Switches a UITitleBarView's background between two colors, and shows or hides its center title,
 * according to how far a scrolling sibling in a CoordinatorLayout has moved up. The XML
 * constructor reads the colors and an optional threshold, onLayoutChild fixes the threshold and
 * finds the center view, and onDependentViewChanged compares the sibling's travel with that
 * threshold. colorState remembers the last applied state, so each color is set once per threshold
 * crossing.
 */
package com.torreria.uix.behavior

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.torreria.R
import com.torreria.uix.UITitleBarView

class UITitleBarColorChangeBehavior() :
    CoordinatorLayout.Behavior<View>() {
    private var initialY = 0F
    private var animDistance: Int = 0
    private var animHeight: Int = -1
    private var orgColor: Int = 0
    private var dstColor: Int = Color.BLACK
    /**
     * 1 means dstColor is applied and 2 means orgColor; starting at 2 leaves the bar unchanged
     * until the sibling first passes the threshold.
     */
    private var colorState = 2

    private var titleCenterView: View? = null

    constructor(context: Context, attr: AttributeSet) : this() {
        context.obtainStyledAttributes(attr, R.styleable.UITitleBarView_ChangeColor_Behavior)
            .apply {
                orgColor = getColor(
                    R.styleable.UITitleBarView_ChangeColor_Behavior_behavior_orgColor,
                    orgColor
                )
                // Falls back to orgColor, so with no dstColor set both states use the same color.
                dstColor = getColor(
                    R.styleable.UITitleBarView_ChangeColor_Behavior_behavior_dstColor,
                    orgColor
                )
                // Without this attribute animHeight stays -1, which onLayoutChild reads as a
                // signal to use the measured bar height.
                if (hasValue(R.styleable.UITitleBarView_ChangeColor_Behavior_behavior_animHeight)) {
                    animHeight = getDimensionPixelSize(
                        R.styleable.UITitleBarView_ChangeColor_Behavior_behavior_animHeight,
                        animHeight
                    )
                }
            }.recycle()
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Throws ClassCastException if the behavior is put on any view other than a
        // UITitleBarView.
        child as UITitleBarView
        val lp: ViewGroup.LayoutParams = dependency.layoutParams
        return (lp is CoordinatorLayout.LayoutParams && lp.behavior is AppBarLayout.ScrollingViewBehavior) || dependency is ViewPager ||
                dependency is RecyclerView || dependency is NestedScrollView || dependency is ScrollView
    }


    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        child as UITitleBarView
        // The first nonzero y is kept as the rest position; while y is 0 it is sampled again on
        // each change.
        if(initialY == 0F) {
            initialY = dependency.y
        }
        // Positive when the sibling has moved up: initialY 200 and y 50 give 150, which with
        // animDistance 150 switches to dstColor.
        val scroll = initialY - dependency.y
        when {
            colorState != 1 && scroll >= animDistance -> {
                colorState = 1
                val evaluator = LinearInterpolator()
                child.setBackgroundColor(dstColor)
                titleCenterView?.alpha = 1F
            }
            colorState != 2 && scroll < animDistance -> {
                colorState = 2
                val evaluator = LinearInterpolator()
                child.setBackgroundColor(orgColor)
                titleCenterView?.alpha = 0F
            }
        }
        return false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val titleBarView = child as UITitleBarView
        // A non-positive animHeight, including the default -1, makes the threshold the bar's
        // measured height.
        if (animHeight <= 0) {
            animDistance = titleBarView.measuredHeight
        } else {
            animDistance = animHeight
        }
        // The center view is looked up only once and hidden, so it appears only after the
        // threshold is passed.
        if (titleCenterView == null) {
            titleCenterView = titleBarView.findViewById(R.id.title_center_layout)
            titleCenterView?.alpha = 0f
        }
        return false
    }
}
