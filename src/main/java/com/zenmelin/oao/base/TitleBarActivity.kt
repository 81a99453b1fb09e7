/*
 * Base activity that puts a decorative image behind the content frame, sets up ImmersionBar around
 * an optional title bar, and can swap the root content frame for a black-skin frame. When content
 * is ready, refreshBloodOverlay asks resolveBloodState for a state code and falls back to the last
 * remembered bloodState. It then inserts a fresh ImageView and lets applyBloodState pick its
 * drawable. updateBloodState lets callers force a code later. onCreateView checks
 * isBlackSkinEnabled, which follows the server's blackSkin value, and performs the swap at most
 * once per activity.
 */
package com.zenmelin.oao.base

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.handlers.TabActivity
import app.live.room.GameActivity
import app.server.ServerConfigManager
import app.story.RoomManager
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.splash.LauncherActivity
import com.zenmelin.oao.module.test.DebugBallViewManager
import com.zenmelin.oao.module.test.DemoActivity
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UITitleBarView
import com.torreria.uix.blackskin.BlackSkinContentFrameLayout
import skin.BlackSkinHost
import kotlin.random.Random

abstract class TitleBarActivity : BaseActivity(), BlackSkinHost {
    @JvmField
    var titleBar: UITitleBarView? = null
    var bloodImage: ImageView? = null
    /**
     * Set after the first successful content-frame swap.
     */
    var blackSkinApplied = false
    /**
     * Sentinel meaning no overlay state has been decided. bloodState starts here and then holds
     * the last decided code.
     */
    val unsetState = -2
    var bloodState = unsetState

    override fun initImmersionBar() {
        val titleBarView = getTitleBar()
        // Without a title bar in the layout, ImmersionBar is initialized with no title bar view.
        if (titleBarView != null) {
            ImmersionBar.with(this).run {
                titleBar(titleBarView)
                init()
            }
        } else {
            ImmersionBar.with(this).init()
        }
    }

    final override fun onContentReady() {
        refreshBloodOverlay()
    }

    fun refreshBloodOverlay() {
        var state = resolveBloodState()
        // An unset result reuses the last decided state. If none exists yet, no overlay is
        // created.
        if (state == unsetState && bloodState != unsetState) {
            state = bloodState
        }
        if (state == unsetState) {
            return
        }
        bloodState = state
        try {
            // Detaching the previous image first keeps repeated calls from stacking overlays.
            bloodImage?.parent?.let { parent ->
                (parent as ViewGroup).removeView(bloodImage)
            }
            val content = findViewById<FrameLayout>(android.R.id.content) ?: return
            bloodImage = ImageView(this).apply {
                scaleType = ImageView.ScaleType.FIT_END
            }
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
            }
            // Index 0 places the image beneath every other child of the content frame, full width
            // and pinned to the top-end corner.
            content.addView(bloodImage, 0, params)
            applyBloodState(state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun resolveBloodState(): Int {
        try {
            // Checks this activity and every activity on the stack, so a game screen anywhere
            // below also counts.
            val isGameActivity = this is GameActivity || ActivityStack.instance.activities.any {
                it is GameActivity
            }
            if (isGameActivity.not()) {
                // Outside games it returns 6 for the HGD game type or while home is showing, else
                // -1 for a random image. When a game is present it returns the unset code, so
                // refreshBloodOverlay keeps the previous state.
                return if (RoomManager.gameType == Defined.GameType.HGD ||
                    ActivityStack.instance.isHomeShowing()) 6 else -1
            }
            return -2
        } catch (_: Exception) {
        }
        // Reached only when the checks throw, in which case a random image is used.
        return -1
    }

    fun getTitleBar(): UITitleBarView? {
        // The lookup is cached, and a null result is retried on the next call.
        if (titleBar == null) {
            titleBar = findViewById(R.id.titleBarView)
        }
        return titleBar
    }

    fun applyBloodState(state: Int) {
        // -1 picks one of the three images at random, since nextInt(0, 3) yields 0, 1 or 2.
        if (state == -1) {
            val bloodRes = arrayOf(
                    R.drawable.blood2,
                    R.drawable.blood3,
                    R.drawable.blood4
            ).asList()[Random.nextInt(0, 3)]
            bloodImage?.setImageResource(bloodRes)
            return
        }
        if (state == unsetState) {
            bloodImage?.setImageDrawable(null)
            return
        }
        bloodImage?.run {
            when {
                // States 0 to 2 choose those images directly. 5 stretches the login image to fill
                // the view, 6 shows the island decoration, and 3, 4 and larger codes fall through
                // to blood1.
                state < 3 -> {
                    val bloodRes = arrayOf(
                            R.drawable.blood2,
                            R.drawable.blood3,
                            R.drawable.blood4
                    ).asList()[state]
                    setImageResource(bloodRes)
                }
                state == 5 -> {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_XY
                    setImageResource(R.drawable.blood_denglu)
                }
                state == 6 -> {
                    setImageResource(R.drawable.bg_island_zhuangshi)
                }
                else -> {
                    setImageResource(R.drawable.blood1)
                }
            }
        }
    }

    fun updateBloodState(state: Int) {
        bloodState = state
        // With an attached image the new code is applied at once. With an existing but detached
        // image it is only stored.
        if (bloodImage?.parent != null) {
            applyBloodState(state)
        } else if (bloodImage == null && state != unsetState) {
            // refreshBloodOverlay stores the resolved state, so the requested state is restored
            // and applied next. For example, updateBloodState(5) on a non-game screen first sets a
            // random image (-1), then switches to state 5.
            refreshBloodOverlay()
            bloodState = state
            if (bloodImage?.parent != null) {
                applyBloodState(state)
            }
        }
    }

    final override fun isBlackSkinEnabled(): Boolean {
        // A missing config counts as -1. A value of 1 enables only HomeActivity, 2 enables every
        // activity except TabActivity subclasses, 3 enables all activities, and any other value
        // enables none.
        val value = ServerConfigManager.serverConfig?.blackSkin ?: -1
        if (value <= 0) {
            return false
        }
        if (value == 1 && this is HomeActivity) {
            return true
        }
        if (value == 2 && this !is TabActivity) {
            return true
        }
        if (value == 3) {
            return true
        }
        return false
    }

    final override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // After one swap, every later inflation goes straight to the default path.
        if (blackSkinApplied) {
            return super.onCreateView(name, context, attrs)
        }
        var result: View? = null
        // Swap the activity's content frame for a black-skin frame when enabled
        if (context is BlackSkinHost && context.isBlackSkinEnabled() && name == "FrameLayout") {
            try {
                // Only the id attribute matters. Its value is @ followed by the numeric id, so the
                // first character is dropped before parsing, and values that are not numeric are
                // skipped.
                for (i in 0 until attrs.attributeCount) {
                    val id = attrs.getAttributeName(i)
                            .takeIf { it == "id" }
                            ?.let {
                                attrs.getAttributeValue(i)
                                        ?.substring(1)
                                        ?.toIntOrNull()
                            }
                            ?.takeIf {
                                // The id must resolve to the platform content frame. An unknown id
                                // makes getResourceName throw, which is caught below and leads to
                                // default inflation.
                                context.resources.getResourceName(it) == "android:id/content"
                            }
                            ?: continue
                    // The replacement frame is built from the same attribute set.
                    result = BlackSkinContentFrameLayout(context, attrs)
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (result != null) {
            blackSkinApplied = true
        } else {
            result = super.onCreateView(name, context, attrs)
        }
        return result
    }

    final override fun setContentView(layoutResId: Int) {
        SystemClock.uptimeMillis()
        super.setContentView(layoutResId)
        SystemClock.uptimeMillis()
        val showDebugBall = "beta" == "prod" || "dev" == "prod"
        // The debug ball is never attached to DemoActivity or LauncherActivity.
        if (showDebugBall && this !is DemoActivity && this !is LauncherActivity) {
            DebugBallViewManager(this)
        }
    }
}
