/*
 * A rounded text view that shows a seconds countdown as the prefix followed by the remaining
 * seconds, then runs finishCallback and hides itself. The caller builds a ViewCountdownTimer for
 * this view, starts it and stores it in countdown so that detaching cancels it.
 */
package com.zenmelin.oao.module.game.live.auction

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.core.view.isGone
import com.torreria.uix.UIRoundTextView
import java.lang.ref.WeakReference

class AuctionActionNotifier : UIRoundTextView {

    class ViewCountdownTimer(seconds: Int, view: AuctionActionNotifier): CountDownTimer(seconds * 1000L, 1 * 1000L) {

        /**
         * Held weakly so a running timer does not keep a removed view reachable; once the view is
         * collected, ticks and finish do nothing.
         */
        private val viewRef = WeakReference<AuctionActionNotifier>(view)

        override fun onFinish() {
            viewRef.get()?.let { view ->
                view.finishCallback?.invoke()
                view.isGone = true
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, so the +1 below shows 4,999 ms left as 5.
            val seconds = (millisUntilFinished / 1000).toInt()
            viewRef.get()?.let { view ->
                view.text = "${view.prefix} ${seconds + 1}"
            }
        }

    }

    var prefix: CharSequence? = null

    var finishCallback: (() -> Unit)? = null

    var countdown: ViewCountdownTimer? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(
        context, attrs
    )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further ticks and the finish step; clearing the callback drops whatever
        // it captured.
        countdown?.cancel()
        finishCallback = null
    }

}
