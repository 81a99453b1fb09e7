/*
 * Adds a floating debug ball to an activity's content frame and ties its visibility to the
 * activity lifecycle. The constructor registers the manager as a lifecycle observer. On each
 * resume, the debug_ball_view flag in the debug preferences, which defaults to true, decides
 * whether the ball is created and shown. On pause the ball is hidden. A tap opens
 * DemoActivityLauncher through a debounced click, and a long press is handled by
 * ChatLongClickListener.
 */
package com.zenmelin.oao.module.test

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.chat.row.ChatLongClickListener
import app.demo.DemoActivityLauncher
import app.util2.DisplayUtil

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx

import com.zenmelin.oao.ktx.setVisibleIf
import com.torreria.uix.UIRoundTextView

class DebugBallViewManager(val activity: AppCompatActivity) : LifecycleObserver {

    val prefs = activity.getSharedPreferences("debug", Context.MODE_PRIVATE)

    var ballView: UIRoundTextView? = null

    init {
        // Registering here makes onResume and onPause run without the activity having to call
        // them.
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val debugConfig = prefs.getBoolean("debug_ball_view", true)
        if (debugConfig) {
            // The ball is created only once. If the content view is not a FrameLayout, nothing is
            // added and the next resume tries again.
            if (ballView == null) {
                (activity.findViewById<View>(android.R.id.content) as? FrameLayout)?.let { group ->
                    val roundView = UIRoundTextView(activity).apply {
                        setIsRadiusAdjustBounds(true)
                        setRoundButtonBackgroundColor(0xFFE1BA3B.toInt())
                        setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(Color.WHITE))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        gravity = Gravity.CENTER
                        setTextColor(Color.WHITE)
                        text = "调试"
                        alpha = 0.5f
                    }
                    val lpwc = (FrameLayout.LayoutParams(dpToPx(40), dpToPx(40))).apply {
                        DisplayUtil.updateScreenSize()
                        // The screen size is refreshed first so the ball centres vertically. For
                        // example, with a 2000 px height and 40 dp at 3x density, which is 120 px,
                        // topMargin comes to 940 px.
                        topMargin = (DisplayUtil.screenHeight - dpToPx(40)) / 2
                        marginStart = dpToPx(14)
                        gravity = 0
                    }
                    group.addView(roundView, lpwc)
                    roundView.setOnLongClickListener(
                        ChatLongClickListener(
                            group,
                            roundView,
                            this,
                            1
                        )
                    )
                    roundView.setClickDebouncedDelay(100L,
                        DemoActivityLauncher(
                            activity
                        )
                    )
                    ballView = roundView
                }
            }
        }
        // Alpha is reset to half on every resume. When the flag is off, an existing ball is kept
        // but hidden.
        ballView?.alpha = 0.5f
        ballView?.setVisibleIf(debugConfig)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        ballView?.setVisibleIf(false)
    }

}
