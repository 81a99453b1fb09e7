/*
 * Shows a number between an optional prefix and suffix text and animates changes by stepping
 * through every integer in between. Setting flipperNumber fills a ViewFlipper with one TextView
 * per intermediate value and posts flipTask. flipTask advances one child per flipInterval until
 * flipsLeft reaches zero. currentNumber is the shared state: the setter, setNoAnimFlipperNumber
 * and the constructor all write it. stopFlipping cancels a pending run, and onDetachedFromWindow
 * calls it so no callback outlives the window.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.childViews
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.zenmelin.oao.R
import kotlin.math.abs

class FlipperNumberTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var prefixView: TextView? = null
    private var suffixView: TextView? = null
    var numberTextSize = 16f
    var numberTextColor = Color.BLACK

    private val flipper: ViewFlipper

    private var flipsLeft = 0
    private val flipTask: Runnable

    // Backing value, written directly where no animation should run
    private var currentNumber = 0
    /**
     * Example: going from 3 to 6 adds views 3, 4, 5 and 6, sets flipsLeft to 3, and ends on 6
     * after three showNext steps. Going from 5 to 2 adds 5, 4, 3 and 2 and slides the other way.
     * Setting the same value does nothing.
     */
    var flipperNumber: Int
        get() = currentNumber
        set(value) {
            // Signed distance: its sign picks the direction, and its absolute value is the number
            // of flips.
            val counts = value - currentNumber
            val last = currentNumber
            currentNumber = value
            if (last != value) {
                // Cancels an earlier run before its children are replaced, so steps from the old
                // sequence never run on the new one.
                removeCallbacks(flipTask)
                flipper.removeAllViews()
                if (counts > 0) {
                    for (n in last .. value) {
                        flipper.addView(createNumberView(n.toString()))
                    }
                    // from bottom to top
                    flipper.inAnimation = TranslateAnimation(0f, 0f, measuredHeight.toFloat(), 0f)
                    // from bottom to top
                    flipper.outAnimation = TranslateAnimation(0f, 0f, 0f, -measuredHeight.toFloat())
                } else {
                    for (n in last downTo value) {
                        flipper.addView(createNumberView(n.toString()))
                    }
                    // from top to bottom
                    flipper.inAnimation = TranslateAnimation(0f, 0f, -measuredHeight.toFloat(), 0f)
                    // from top to bottom
                    flipper.outAnimation = TranslateAnimation(0f, 0f, 0f, measuredHeight.toFloat())
                }
                // One flip fewer than the views added, because the first view added is the old
                // value already showing.
                flipsLeft = abs(counts)
                // We want the flip animation to finish about 80%
                // of the way through the flip interval.
                val flipSpeed = (flipInterval * 0.8f).toLong()
                flipper.inAnimation?.duration = flipSpeed
                flipper.inAnimation?.interpolator = LinearInterpolator()
                flipper.outAnimation?.duration = flipSpeed
                flipper.outAnimation?.interpolator = LinearInterpolator()

                // Start the flip process.
                post(flipTask)
            }
        }

    /**
     * Milliseconds between flips, replaced in init by android:flipInterval.
     */
    private var flipInterval = 1000

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // No default style is passed, so only XML attributes and the fallbacks below apply.
        val a = context.obtainStyledAttributes(attrs, R.styleable.FlipperNumberTextView)
        val textColor = a.getColor(R.styleable.FlipperNumberTextView_android_textColor, Color.BLACK)
        // The fallback is 16 raw pixels because the size is applied with COMPLEX_UNIT_PX.
        val textSize = a.getDimension(R.styleable.FlipperNumberTextView_android_textSize, 16f)
        val prefixText = a.getString(R.styleable.FlipperNumberTextView_flipperPrefixText)
        if (prefixText != null) {
            prefixView = TextView(context).also {
                it.setTextColor(textColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                it.text = prefixText
            }
        }
        val suffixText = a.getString(R.styleable.FlipperNumberTextView_flipperSuffixText)
        if (suffixText != null) {
            suffixView = TextView(context).also {
                it.setTextColor(textColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                it.text = suffixText
            }
        }
        // These must be read before the flipper is built, because createNumberView reads both
        // fields when making the first number view.
        numberTextSize = a.getDimension(R.styleable.FlipperNumberTextView_flipperNumberTextSize, 16f)
        numberTextColor = a.getColor(R.styleable.FlipperNumberTextView_flipperNumberTextColor, numberTextColor)
        // Written to the backing field so the starting value appears without running the flip
        // animation.
        currentNumber = a.getInt(R.styleable.FlipperNumberTextView_flipperNumberText, 0)
        flipInterval = a.getInt(R.styleable.FlipperNumberTextView_android_flipInterval, 1000)
        a.recycle()

        prefixView?.let {
            addView(it)
        }

        // Auto-start is off, so the flipper advances only when flipTask calls showNext.
        flipper = ViewFlipper(context).also {
            it.isAutoStart = false
            it.addView(createNumberView(flipperNumber.toString()))
        }
        addView(flipper)

        suffixView?.let {
            addView(it)
        }

        // Each run shows the next child, schedules itself again on this view, then decrements;
        // once flipsLeft is 0 it stops rescheduling and the chain ends.
        flipTask = object : Runnable {
            override fun run() {
                if (flipsLeft > 0) {
                    flipper.showNext()
                    postDelayed(this, flipInterval.toLong())
                    flipsLeft--
                }
            }
        }
    }

    /**
     * Always halts a running flip first, even when nothing else changes. It returns early only
     * when the number is already shown as a single child. Otherwise, including mid-animation, it
     * replaces the children with one static view.
     */
    fun setNoAnimFlipperNumber(num: Int) {
        stopFlipping()
        if (currentNumber == num && flipper.childCount == 1) {
            return
        }
        currentNumber = num
        stopFlipping()
        flipper.removeAllViews()
        flipper.addView(createNumberView(num.toString()))
    }

    /**
     * Recolors the number views already in the flipper and stores the color for views made later,
     * and recolors the prefix and suffix as well.
     */
    fun setTextColor(color: Int) {
        numberTextColor = color
        flipper.childViews.forEach {
            if (it is TextView) {
                it.setTextColor(color)
            }
        }
        prefixView?.setTextColor(color)
        suffixView?.setTextColor(color)
    }

    /**
     * Drops pending flip callbacks so the runnable does not keep posting after the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        stopFlipping()
        super.onDetachedFromWindow()
    }

    private fun stopFlipping() {
        flipsLeft = 0
        removeCallbacks(flipTask)
    }

    /**
     * Uses the current numberTextSize and numberTextColor, so changing them affects only views
     * created afterwards.
     */
    fun createNumberView(text: String): TextView {
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize)
            setTextColor(numberTextColor)
            setText(text)
        }
    }
}
