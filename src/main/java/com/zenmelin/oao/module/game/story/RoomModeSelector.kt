/*
 * A full-screen overlay that offers two ways to create a room: a live mode tied to the detail host
 * conditions and a text mode tied to the basic ones, both read from
 * StartGameManager2.cachedConditions. updateModeViews runs once during construction. It picks
 * which mode buttons are visible, whether each shows its open or its locked artwork, and builds a
 * "required/total" label for a locked mode. A click on a mode then opens HomerQuestionTestActivity
 * or CreateStoryActivity, or posts a ChangeQuestionEvent, depending on the condition state and on
 * scriptId. After that the overlay removes itself through dismiss. scriptId and the lock checkbox
 * are read at click time, so setting them after construction still affects the next click.
 */
package com.zenmelin.oao.module.game.story

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.event2.ChangeQuestionEvent
import app.home.HomeStateHolder
import app.story.RoomModeSelectorFadeRunnable
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.util.setDelayClickListener
import org.greenrobot.eventbus.EventBus

class RoomModeSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Shared by every instance and only created the first time it is accessed.
         */
        val argbEvaluator by lazy { ArgbEvaluator() }
    }

    /**
     * Kotlin runs init blocks and property initializers in source order, so the layout must be
     * inflated here, before the findViewById initializers below look up its children.
     */
    init {
        inflate(context, R.layout.layout_room_mode_selector, this)
    }

    /**
     * The !! makes construction throw at once if the inflated layout has no btn_close.
     */
    private val closeButton = findViewById<ImageView>(R.id.btn_close)!!

    private val textModeButton = findViewById<ImageView>(R.id.btn_mode_text)
    private val textModeCondition = findViewById<TextView>(R.id.btn_mode_text_condition)
    val liveModeButton = findViewById<ImageView>(R.id.btn_mode_live)

    private val textModeBackground = findViewById<ImageView>(R.id.iv_mode_wenzi_chuangjian)
    private val liveModeBackground = findViewById<ImageView>(R.id.iv_no_yuying_chuangjian)

    private val liveModeCondition = findViewById<TextView>(R.id.btn_mode_live_condition)

    private val lockCheckBox = findViewById<CheckBox>(R.id.lockView)

    /**
     * Placed after the view properties so that the listeners and updateModeViews see initialized
     * views. The visibility state is only computed here, so a change to the cached conditions
     * needs another call to updateModeViews.
     */
    init {
        // Does the same as dismiss(), and nothing at all while the view is detached.
        closeButton.setDelayClickListener {
            if (parent != null) {
                val p = parent as ViewGroup
                p.post(RoomModeSelectorFadeRunnable(this, p, 1))
            }
        }
        updateModeViews()
        liveModeButton.setDelayClickListener {
            val finalGuideConditions = StartGameManager2.cachedConditions.detail
            // A null detail, or a null isOpen, passes this check. Only an explicit isOpen == false
            // leads to the toast.
            if (finalGuideConditions?.isOpen != false) {
                // If scriptId and the conditions are both null, the click does nothing and the
                // overlay stays up.
                if (scriptId != null || finalGuideConditions != null) {
                    // When state is 2 the test activity opens even without a script, and an empty
                    // id is passed in that case. The live button always passes mode 2.
                    if (finalGuideConditions?.state == 2) {
                        if (context is Activity) {
                            HomerQuestionTestActivity.start(context, scriptId ?: "", 2, isLocked)
                        }
                    } else {
                        if (scriptId == null) {
                            if (context is Activity) {
                                CreateStoryActivity.start(context, false, 2, isLocked)
                            }
                        } else {
                            // With a script already chosen, no activity starts; the event carries
                            // the script id, the current lock state and mode 2 to whichever
                            // subscriber handles it.
                            val e = ChangeQuestionEvent(15, scriptId, isLocked)
                            e.mode = 2
                            EventBus.getDefault().post(e)
                        }
                    }
                    // The overlay is dismissed after all three branches, even when the context is
                    // not an Activity and nothing was started.
                    dismiss()
                }
            } else {
                ToastUtil.showToastWithDuration(0, "需达到条件才可以当房主哦~")
            }
        }
        textModeButton.setDelayClickListener {
            // Mirrors the live handler but reads the basic conditions and passes mode 1
            // everywhere.
            val finalGuideConditions = StartGameManager2.cachedConditions.basic
            if (finalGuideConditions?.isOpen != false) {
                if (scriptId != null || finalGuideConditions != null) {
                    if (finalGuideConditions?.state == 2) {
                        if (context is Activity) {
                            HomerQuestionTestActivity.start(context, scriptId ?: "", 1, isLocked)
                        }
                    } else {
                        if (scriptId == null) {
                            if (context is Activity) {
                                CreateStoryActivity.start(context, false, 1, isLocked)
                            }
                        } else {
                            val e = ChangeQuestionEvent(15, scriptId, isLocked)
                            e.mode = 1
                            EventBus.getDefault().post(e)
                        }
                    }
                    dismiss()
                }
            } else {
                ToastUtil.showToastWithDuration(0, "需达到条件才可以当房主哦~")
            }
        }
    }

    var scriptId: String? = null

    /**
     * Read straight from the checkbox on every access, so each click forwards the state the
     * checkbox has at that moment.
     */
    val isLocked: Boolean
        get() = lockCheckBox.isChecked

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consumes every touch, so nothing beneath the overlay receives taps while it is shown.
        return true
    }

    /**
     * Posting to the parent defers the fade runnable to a later pass of the message queue. The
     * cast assumes any parent is a ViewGroup.
     */
    fun dismiss() {
        if (parent != null) {
            val p = parent as ViewGroup
            p.post(RoomModeSelectorFadeRunnable(this, p, 1))
        }
    }

    fun updateModeViews() {
        val guideConditions = StartGameManager2.cachedConditions
        // 分支一(语音)创建
        if (!HomeStateHolder.state.audioClosed && HomeStateHolder.isNewUserShown) {
            liveModeButton.setVisibleIf(true)
            liveModeBackground.setVisibleIf(true)
            liveModeCondition.setVisibleIf(true)
            // The else branch runs only when detail is non-null with isOpen == false, so the let
            // below always produces a label there.
            if (guideConditions.detail?.isOpen != false) {
                liveModeButton.setImageResource(R.drawable.btn_mode_yuying)
                liveModeBackground.setImageResource(R.drawable.bg_mode_yuying_chuangjian)
                liveModeCondition.setVisibleIf(false)
            } else {
                liveModeButton.setImageResource(R.drawable.btn_no_yuying)
                liveModeBackground.setImageResource(R.drawable.bg_no_yuying_chuangjian)
                // 拼接字符床
                val text = guideConditions.detail?.let {
                    val builder = SpannableStringBuilder("")
                    // The builder starts empty, so needStart is always 0 and the span covers only
                    // the digits of count.
                    val needStart = builder.length
                    val count = it.requiredCount
                    builder.append(count.toString())
                    val needEnd = builder.length
                    val totalCount = it.hostLevel
                    val needColor = count < totalCount
                    if (needColor) {
                        builder.setSpan(
                            ForegroundColorSpan(0xFFFF5555.toInt()),
                            needStart,
                            needEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                    builder.append("/$totalCount")
                    builder
                }
                liveModeCondition.setText(text)
            }
        } else {
            liveModeButton.setVisibleIf(false)
            liveModeBackground.setVisibleIf(false)
            liveModeCondition.setVisibleIf(false)
        }
        //分支二（文字）创建
        if (HomeStateHolder.isHomeBarVisible) {
            textModeButton.setVisibleIf(true)
            textModeBackground.setVisibleIf(true)
            textModeCondition.setVisibleIf(true)
            if (guideConditions.basic?.isOpen != false) {
                textModeButton.setImageResource(R.drawable.btn_mode_wenzi)
                textModeBackground.setImageResource(R.drawable.bg_mode_wenzi_chuangjian)
                textModeCondition.setVisibleIf(false)
            } else {
                textModeButton.setImageResource(R.drawable.btn_no_wenzi)
                textModeBackground.setImageResource(R.drawable.bg_no_wenzi_chuangjian)
                // 拼接字符床
                val text = guideConditions.basic?.let {
                    val builder = SpannableStringBuilder("")
                    val needStart = builder.length
                    val count = it.requiredCount
                    builder.append(count.toString())
                    val needEnd = builder.length
                    val totalCount = it.hostLevel
                    val needColor = count < totalCount
                    if (needColor) {
                        builder.setSpan(
                            ForegroundColorSpan(0xFFFF5555.toInt()),
                            needStart,
                            needEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                    builder.append("/$totalCount")
                    builder
                }
                textModeCondition.setText(text)
            }
        } else {
            textModeButton.setVisibleIf(false)
            textModeBackground.setVisibleIf(false)
            textModeCondition.setVisibleIf(false)
        }
    }
}
