/*
 * Builds a row of star TextViews from XML attributes and lets the user pick a rating, either by
 * tapping a star or by dragging across the row. Every change to selectedCount goes through its
 * setter into updateStars, which first resets all stars and then lights the chosen range and shows
 * that star's label. Touch handling has two layers: dispatchTouchEvent decides whether the parent
 * may take the gesture, and onTouchEvent maps x positions to star indexes through getStarIndexAt.
 * StarLevelCallback hears only finished taps or drags, while OnTouchInterceptListener can block
 * selection updates during a gesture.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.spToPx
import drawable.DividerDrawable

class PraiseStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * JvmName renames the generated accessors so they do not clash on the JVM with the explicit
     * getSelectedCount and setSelectedCount. The setter redraws with a zero-based index before
     * storing, so a count of 3 lights index 2, and a count of 0 gives -1, which updateStars treats
     * as nothing selected. The initializer writes the field directly without running the setter.
     */
    @get:JvmName("selectedCountField") @set:JvmName("selectedCountField")
    var selectedCount: Int = DEFAULT_COUNT
        set(value) { updateStars(value - 1); field = value }

    /**
     * 显示提示后 点亮后面的字
     */
    private var showLink = true

    /**
     * 指示器文字变化轮询or固定
     */
    private var scrollLevel = true

    /**
     * 是否可改变指示器
     */
    private var changeable = true

    /**
     * One TextView per star, in layout order; index i stands for count i + 1 and uses
     * levelTexts[i].
     */
    private val starViews = ArrayList<TextView>()

    private var starCount = 5
    private var levelTexts: List<String> = listOf("非常差", "差", "一般", "良好", "优秀")

    private val hintTextColor: ColorStateList
    private val selectedTextColor: ColorStateList

    private val normalStarDrawable: Drawable?
    private val selectedStarDrawable: Drawable?

    private var dividerWidth: Int = dpToPx(8)

    /**
     * Exposed both as a public field and through setStarLevelCallback; it receives the new count
     * after a tap, or when a drag ends.
     */
    @JvmField var starLevelCallback: StarLevelCallback? = null

    private var touchInterceptListener: OnTouchInterceptListener? = null

    fun interface StarLevelCallback {
        fun onLevelSelected(level: Int)
    }

    /**
     * Negative stored counts read as 0; counts above starCount are returned as stored.
     */
    fun getSelectedCount(): Int = if (selectedCount < 0) 0 else selectedCount

    interface OnTouchInterceptListener{
        fun shouldIntercept():Boolean
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PraiseStarView)
        changeable = typedArray.getBoolean(R.styleable.PraiseStarView_is_changable, true)
        typedArray.getBoolean(R.styleable.PraiseStarView_is_show_text, false)
        showLink = typedArray.getBoolean(R.styleable.PraiseStarView_is_show_link, true)
        scrollLevel = typedArray.getBoolean(R.styleable.PraiseStarView_is_scroll_level, true)
        hintTextColor =
            typedArray.getColorStateList(R.styleable.PraiseStarView_android_textColorHint)
                ?: ColorStateList.valueOf(0xFF929292.toInt())
        selectedTextColor = typedArray.getColorStateList(R.styleable.PraiseStarView_android_textColor) ?: ColorStateList.valueOf(0xFFF8E155.toInt())
        val starSize =
            typedArray.getDimensionPixelSize(R.styleable.PraiseStarView_star_size, -1)

        normalStarDrawable =
            typedArray.getDrawable(R.styleable.PraiseStarView_normal_star_img)
                ?: ContextCompat.getDrawable(context, R.drawable.icon_xing_m_n)

        selectedStarDrawable =
            typedArray.getDrawable(R.styleable.PraiseStarView_selected_star_img)
                ?: ContextCompat.getDrawable(context, R.drawable.icon_xing_m_h)
        // setCompoundDrawables draws with the drawable's current bounds, so bounds are fixed once
        // here: a square of star_size when it is set, otherwise the intrinsic size.
        if (starSize > 0) {
            normalStarDrawable?.setBounds(0, 0, starSize, starSize)
            selectedStarDrawable?.setBounds(0, 0, starSize, starSize)
        } else {
            normalStarDrawable?.run { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            selectedStarDrawable?.run { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        }
        starCount = typedArray.getInt(R.styleable.PraiseStarView_star_count, 5)
        val textSize = typedArray.getDimension(R.styleable.PraiseStarView_android_textSize, 11f.spToPx())
        val padding = typedArray.getDimensionPixelOffset(R.styleable.PraiseStarView_android_drawablePadding, dpToPx(4))
        val divider = typedArray.getDrawable(R.styleable.PraiseStarView_android_divider) ?: DividerDrawable(0, dpToPxFloat(8f))
        val textStr = typedArray.getString(R.styleable.PraiseStarView_android_text)
        if (!textStr.isNullOrEmpty()) {
            // Comma-separated labels, one per star. A star past the end of the list gets no label.
            levelTexts = textStr.split(",")
        }

        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = divider
        // The divider's intrinsic width is kept so getStarIndexAt can shift each hit band by half
        // a divider.
        dividerWidth = divider.intrinsicWidth

        // Every star starts unlit, with the normal drawable above its text and the hint color.
        repeat(starCount) {
            val textView = TextView(context)
            textView.setTextColor(hintTextColor)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textView.compoundDrawablePadding = padding
            textView.gravity = Gravity.CENTER
            textView.setCompoundDrawables(null, normalStarDrawable, null, null)
            addView(textView)
            starViews.add(textView)
        }
        typedArray.recycle()

        // Tap selection is wired only when dragging is off; with scrollLevel on, onTouchEvent
        // handles selection instead.
        if (!scrollLevel && changeable) {
            starViews.forEachIndexed { index, view ->
                view.setOnClickListener {
                    setSelectedCount(index + 1)
                    starLevelCallback?.onLevelSelected(selectedCount)
                }
            }
        }

        //设置是否显示文字
        setIsShowText(false)
    }

    /**
     * 获取滑动到的位置所在的星星的index
     */
    private fun getStarIndexAt(x: Float): Int {
        // Hit bands are width / starCount wide (integer division), and each boundary is shifted
        // right by half a divider. With width 500, five stars and an 8px divider, step is 100 and
        // ex is 4, so x below 104 is index 0, 104 up to 204 is index 1, and 404 or more is index
        // 4, and past that one band a star, up to the last star.
        val ex = dividerWidth / 2
        val step = width / starCount
        // A negative x, from a finger left of the view, matches no band and falls to index 0.
        return when {
            x >= 0f && x < (0 + 1) * step + ex -> 0
            x >= (0 + 1) * step + ex && x < (1 + 1) * step + ex -> 1
            x >= (1 + 1) * step + ex && x < (2 + 1) * step + ex -> 2
            x >= (2 + 1) * step + ex && x < (3 + 1) * step + ex -> 3
            // Past the fourth boundary the index is computed: with step 100 and ex 4, x 470 gives
            // (470 - 4) / 100 = 4, capped at starCount - 1.
            x >= (3 + 1) * step + ex -> ((x.toInt() - ex) / step).coerceAtMost(starCount - 1)
            else -> 0
        }
    }



    /**
     * Resetting every star first means a lower selection made after a higher one leaves no stale
     * lit stars. An index outside the star range, such as -1 from a count of 0, stops after the
     * reset and leaves all stars unlit with transparent text.
     */
    fun updateStars(starIndex: Int) {
        starViews.forEach {
            //先还原颜色
            it.setCompoundDrawables(null, normalStarDrawable, null, null)
            it.setTextColor(Color.TRANSPARENT)
        }

        if (starIndex !in 0 until starViews.size) return

        // With showLink, every star up to the selected one gets the selected drawable, but only
        // the selected star's label is visible; with the default labels, index 2 lights stars 0 to
        // 2 and shows only "一般" in selectedTextColor.
        if (showLink) {
            val links: List<TextView> = starViews.take(starIndex + 1)
            links.forEachIndexed { linkIndex, view ->
                val isCurrent = linkIndex == starIndex
                var textColor =
                    if (isCurrent) selectedTextColor else ColorStateList.valueOf(Color.TRANSPARENT)
                view.setTextColor(textColor)
                view.setCompoundDrawables(null, selectedStarDrawable, null, null)
            }

            starViews[starIndex].text = levelTexts.getOrElse(starIndex) { "" }
        } else {
            // Without showLink, the labels on all stars are rewritten and hidden, and then only
            // the selected star is lit and labeled.
            setIsShowText(false)
            starViews[starIndex].apply {
                text = levelTexts.getOrElse(starIndex) { "" }
                setTextColor(selectedTextColor)
                setCompoundDrawables(null, selectedStarDrawable, null, null)
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val listener = touchInterceptListener
        // Drag selection runs only when scrollLevel and changeable are both true; otherwise taps
        // go through the click listeners set in init.
        if (!scrollLevel || !changeable)
            return super.onTouchEvent(event)

        when (event?.action) {
            // Returning true on DOWN keeps MOVE and UP coming to this view for the rest of the
            // gesture. Selection follows the finger unless the listener asks to intercept, and no
            // callback fires yet.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                if (listener != null){
                    if (!listener.shouldIntercept())
                        setSelectedCount(getStarIndexAt(event!!.x) + 1)
                }else{
                    setSelectedCount(getStarIndexAt(event!!.x) + 1)
                }
                return true
            }
            // On UP or CANCEL the final position is applied and the callback fires once with the
            // new count; CANCEL also commits, using its own x.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (listener != null) {
                    if (!listener.shouldIntercept()) {
                        setSelectedCount(getStarIndexAt(event!!.x) + 1)
                        starLevelCallback?.onLevelSelected(selectedCount)
                    }
                }else{
                    setSelectedCount(getStarIndexAt(event!!.x) + 1)
                    starLevelCallback?.onLevelSelected(selectedCount)
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Last raw screen position seen on a MOVE, compared against the next MOVE.
     */
    private var lastRawX = 0
    private var lastRawY = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val rawX = ev.rawX.toInt()
        val rawY = ev.rawY.toInt()
        // On DOWN the parent is barred from intercepting. On each MOVE, a step that is at least as
        // horizontal as vertical keeps it barred, while a more vertical step such as dx 2, dy 9
        // lets a scrolling parent take over.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(rawX - lastRawX) + 0 >= Math.abs(rawY - lastRawY) + 0) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                lastRawX = rawX
                lastRawY = rawY
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    fun setStarLevelCallback(callback: StarLevelCallback) {
        starLevelCallback = callback
    }

    fun setOnTouchInterceptListener(listener: OnTouchInterceptListener?){
        this.touchInterceptListener = listener
    }

    /**
     * 设置星星个数
     *
     * @param count 星星个数
     */
    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    /**
     * 设置文字
     */
    fun setIsShowText(showText: Boolean) {
        // Gives each star its label, empty past the end of levelTexts, then shows it in the hint
        // color or hides it with a transparent color; the star drawables are left unchanged.
        starViews.forEachIndexed { index, view ->
            val text = levelTexts.getOrElse(index) { "" }
            view.text = text
            if (showText) {
                view.setTextColor(hintTextColor)
            } else {
                view.setTextColor(Color.TRANSPARENT)
            }
        }

    }

    companion object {
        /**
         * A count of 0 means no star is selected at start.
         */
        const val DEFAULT_COUNT = 0
    }
}
