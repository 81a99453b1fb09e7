/*
 * Overlay that shows the outcome of a red-packet rain round and then removes itself from its
 * parent. showResult moves through states. State 0 while status is below zero shows a settling
 * message and hides the close button. State 1 from any other status shows the win or loss result,
 * reveals the close button and starts a one-second timer that removes the layer. The close button
 * and detaching both cancel that timer, and detaching resets status to -1 so the next attach
 * starts from the settling state. Every touch is consumed so it never reaches views beneath.
 */
package com.zenmelin.oao.module.game.live

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import java.lang.ref.WeakReference

/**
 * 红包雨结果展示
 */
class RedRainResultLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Counts down 1000 ms, ticking every 5 ms but doing nothing per tick. When it finishes, it
     * removes the view from its parent if the view is still alive and its parent is a ViewGroup.
     * The weak reference keeps the pending timer from holding on to the layer.
     */
    class ViewRemovalTimer(view: View) : CountDownTimer(1000, 5) {

        val viewRef: WeakReference<View> = WeakReference(view)

        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            val v = viewRef.get() ?: return
            try {
                (v.parent as? ViewGroup)?.removeView(v)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var status: Int = -1

    val resultText: TextView
    val resultIcon: ImageView
    val closeButton: View
    var countdownTimer: ViewRemovalTimer? = null

    init {
        View.inflate(context, R.layout.layout_redpocket_result, this).run {
            resultText = findViewById(R.id.tv_red_rain)
            resultIcon = findViewById(R.id.iv_red_rain)
            closeButton = findViewById(R.id.btn_red_rain)
        }
        closeButton.setDelayClickListener {
            try {
                (parent as? ViewGroup)?.removeView(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            countdownTimer?.cancel()
        }
        closeButton.setVisibleIf(false)
    }

    fun showResult(state: Int, count: Int) {
        val closeButton = closeButton
        val text = resultText
        val icon = resultIcon
        // 结算后
        if (state == 1 && status != 1) {
            if (count <= 0) {
                icon.setImageResource(R.drawable.icon_rp_sad)
                text.text = "很遗憾，下次在努力哦"
            } else {
                icon.setImageResource(R.drawable.icon_rp_haiguibi)
                val utils = SpanUtils.with(text)
                utils.append("恭喜获得")
                utils.append(count.toString())
                utils.setForegroundColor(0xFFF3FFA1.toInt())
                utils.setFontSize(25, true)
                utils.append("个海龟币")
                utils.create()
            }
            // Only one removal timer is started per showing; onDetachedFromWindow nulls it so a
            // later result can start a new one.
            if (countdownTimer == null) {
                countdownTimer = ViewRemovalTimer(this)
                countdownTimer?.start()
            }
            closeButton.visibility = View.VISIBLE
        }
        // 结算中
        else if (status < 0 && state == 0) {
            icon.setImageResource(R.drawable.icon_rp_haiguibi)
            text.text = "正在结算..."
            closeButton.visibility = View.GONE
        }
        // Status is updated after either branch, so a repeated state 1 won't redraw the result.
        status = state
    }

    // 拦截触摸，避免穿透
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        status = -1
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDetachedFromWindow()
    }
}
