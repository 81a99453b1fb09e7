/*
 * Shows a banner ad with a countdown and turns clicks into deep-link actions based on the ad's
 * time window. bindCountdown loads the image and starts or replaces a per-second CountDownAdTimer
 * that writes into countdownView. The click handler reads the ad again on every click and checks
 * it against the app controller's clock. Detaching cancels the timer and clears the click action.
 */
package com.zenmelin.oao.module.home.weidget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.oao.util.setDelayClickListener
import com.torreria.uix.UITextView
import com.plugin.anim.render.UIAnimatableView
import app.core.AppInitializer
import app.util2.TimeUtils
import java.lang.ref.WeakReference

class AdView: FrameLayout {

    constructor(context: Context): this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    companion object {

        const val STATE_IDLE = 0
    }

    var ad: BannerResponse.Ad? = null

    /**
     * This is compared with the now passed to bindCountdown, so it must use the same time base and
     * be set before that call.
     */
    var countdownEnd = 0L

    var deepLinkClickAction: ((holder: StateHolder?) -> Unit)? = null

    var countDownTimer: CountDownAdTimer? = null

    var bannerView: UIAnimatableView? = null

    var countdownView: UITextView? = null

    /**
     * The click result depends on the current time. Before startTs nothing happens, before endTs
     * the cd links are passed, and afterwards the og links. When the redirect of the current phase
     * is empty the action gets null.
     */
    init {
        setDelayClickListener {
            val nonNullAd = ad ?: return@setDelayClickListener
            // This clock comes from the app controller and is separate from the now argument of
            // bindCountdown, so the countdown and the click phase can disagree near the
            // boundaries.
            val now = AppInitializer.appController.getSystemCurrentTime()

            when {
                now < nonNullAd.startTs -> return@setDelayClickListener

                now < nonNullAd.endTs -> { // 进行中
                    val holder = if (nonNullAd.cdRedirect.isNullOrEmpty()) null else {
                        StateHolder().apply {
                            title = "19923"
                            subtitle = nonNullAd.cdRedirect
                            hint = nonNullAd.cdLinkUrl
                        }
                    }
                    deepLinkClickAction?.invoke(holder)
                }

                else -> { // 活动结束
                    val holder = if (nonNullAd.ogRedirect.isNullOrEmpty()) null else {
                        StateHolder().apply {
                            title = "19923"
                            subtitle = nonNullAd.ogRedirect
                            hint = nonNullAd.ogLinkUrl
                        }
                    }
                    deepLinkClickAction?.invoke(holder)
                }
            }
        }
    }

    fun bindCountdown(now: Long) {
        val nonNullAd = ad ?: return

        bannerView?.setSource(nonNullAd.imageUrl)
        // When now equals countdownEnd, a zero-length timer starts and goes straight to onFinish.
        // Any running timer is cancelled first, so only one timer writes to countdownView.
        countDownTimer?.cancel()
        // Example: countdownEnd 10000 and now 4000 start a 6000 ms timer that ticks every 1000 ms.
        // When now is past the end, the text is set directly and no timer is created.
        if (now > countdownEnd) {
            countdownView?.text = "进行中"
        } else {
            val duration = countdownEnd - now
            countDownTimer = CountDownAdTimer(duration, this)
            countDownTimer?.start()
        }
    }

    /**
     * Cancelling here stops ticks from a view that has left the window, and dropping the lambda
     * releases whatever it captured.
     */
    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        deepLinkClickAction = null
        super.onDetachedFromWindow()
    }

    /**
     * The view is held weakly, so a timer that is still running does not keep the view alive; once
     * the view is collected, onTick and onFinish do nothing.
     */
    class CountDownAdTimer(duration: Long, view: AdView): CountDownTimer(duration, 1000L) {

        private val viewRef = WeakReference(view)

        override fun onFinish() {
            viewRef.get()?.let {
                it.countdownView?.text = "进行中"
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            viewRef.get()?.let {
                // The remaining milliseconds are formatted by TimeUtils.formatDuration with the
                // "%d" pattern on every tick.
                val formatTimeText = TimeUtils.formatDuration(millisUntilFinished, "%d")
                it.countdownView?.text = formatTimeText
            }
        }
    }
}
