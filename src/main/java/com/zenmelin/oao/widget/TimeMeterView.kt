/*
 * A text view showing elapsed or remaining whole seconds measured against base. It ticks once a
 * second only while started, its window is visible and it is shown. updateRunState is the single
 * gate: it posts tickRunnable when all three conditions hold and removes it otherwise. The started
 * setter and the visibility and detach callbacks all feed it. updateText turns the seconds into a
 * clock string, optionally wraps it in format through a cached Formatter, and sets the text.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.core.AppInitializer
import java.util.Formatter
import java.util.IllegalFormatException
import java.util.Locale

class TimeMeterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var windowVisible = false
    var started = false
        set(value) {
            field = value
            updateRunState()
        }
    /**
     * Tracks whether tickRunnable is posted, and only updateRunState changes it.
     */
    var running = false
    /**
     * Set once a format call throws. The displayed text then stays the plain time.
     */
    var formatError = false
    /**
     * The format receives the time string as its single argument, for example "Left %s". The
     * builder is sized at twice the first format's length and is reused afterwards.
     */
    var format: String? = null
        set(value) {
            field = value
            if (field != null && formatBuilder == null) {
                formatBuilder = StringBuilder(field!!.length * 2)
            }
        }
    var formatter: Formatter? = null
    var locale: Locale? = null
    var formatBuilder: StringBuilder? = null
    var onTimeMeterTickListener: OnTickListener? = null
    var countDown = false
        set(value) {
            field = value
            updateText(AppInitializer.appController.getSystemCurrentTime())
        }
    /**
     * Setting base notifies the listener and redraws at once.
     */
    var base: Long = AppInitializer.appController.getSystemCurrentTime()
        set(base) {
            field = base
            onTimeMeterTickListener?.onTick(this)
            updateText(AppInitializer.appController.getSystemCurrentTime())
        }

    private val tickRunnable = object : Runnable {
        override fun run() {
            if (running) {
                updateText(AppInitializer.appController.getSystemCurrentTime())
                onTimeMeterTickListener?.onTick(this@TimeMeterView)
                postDelayed(this, 1000)
            }
        }
    }

    init {
        // Here now equals base, so the text starts at "00:00".
        updateText(base)
    }

    fun updateRunState() {
        // isShown is false if this view or any ancestor is not visible.
        val running = windowVisible && started && isShown
        if (running != this.running) {
            if (running) {
                updateText(AppInitializer.appController.getSystemCurrentTime())
                onTimeMeterTickListener?.onTick(this)
                // The first tick is pushed immediately; after that the runnable reposts itself
                // every 1000 ms while running stays true.
                postDelayed(tickRunnable, 1000)
            } else {
                removeCallbacks(tickRunnable)
            }
            this.running = running
        }
    }

    private val formatArgs = arrayOfNulls<Any>(1)
    private val timeBuilder = StringBuilder(8)

    @Synchronized private fun updateText(now: Long) {
        // Division truncates toward zero. With countDown and base = now + 90500, seconds is 90.
        // Once base is more than a second in the past, seconds goes negative and the text is
        // forced to "00:00".
        var seconds = if (countDown) (base - now) / 1000 else (now - base) / 1000
        var text: String?
        var clear = false
        if (seconds < 0) {
            seconds = -seconds
            clear = true
        }
        // 90 formats as "01:30" and 3725 as "1:02:05"; timeBuilder is reused on every call.
        text = DateUtils.formatElapsedTime(timeBuilder, seconds)
        if (clear) {
            text = "00:00"
        }

        format?.let {
            val loc = Locale.getDefault()
            // The Formatter is rebuilt when the default locale changes, so output follows the
            // current locale.
            if (formatter == null || loc != locale) {
                locale = loc
                formatter = Formatter(formatBuilder, loc)
            }
            // Formatter appends to the builder, so the builder must be cleared before each use.
            formatBuilder!!.setLength(0)
            formatArgs[0] = text
            try {
                formatter!!.format(it, *formatArgs)
                text = formatBuilder.toString()
            } catch (e: IllegalFormatException) {
                if (!formatError) {
                    formatError = true
                }
            }
        }
        setText(text)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching clears windowVisible, which stops ticking even if started is still true.
        windowVisible = false
        updateRunState()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateRunState()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisible = (visibility == View.VISIBLE)
        updateRunState()
    }

    interface OnTickListener {
        fun onTick(chronometer: TimeMeterView)
    }
}
