/*
 * A title bar with three slots: it inflates a fixed template holding start, center and end
 * containers, then fills each slot from styled attributes, either with a custom layout or with
 * image or text views built by createContentView. Built views send debounced clicks to the
 * listener fields. Callers replace those listeners through the setters, and init ends by making a
 * back-press handler the default start listener. The other setters reach into the containers by
 * child index, so they rely on the order in which init adds children. setButtonClickEnable gates
 * touches, and detaching clears every listener.
 */
package com.torreria.uix

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.torreria.R

/**
 * defStyle defaults to the simpleTitleViewStyle theme attribute. Any attribute not set on the view
 * itself is therefore looked up in the style that the theme names there.
 */
class UITitleBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.simpleTitleViewStyle
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Each of these four listeners is read only inside the debounced click lambdas set up in init.
     * Each call goes through ?.invoke, so a null listener makes the click do nothing.
     */
    private var startViewClickListener: ((View) -> Unit)? = null
    private var titleViewClickListener: ((View) -> Unit)? = null
    private var endPrimaryViewClickListener: ((View) -> Unit)? = null
    private var endMinorViewClickListener: ((View) -> Unit)? = null

    /**
     * When true, onInterceptTouchEvent keeps every touch from reaching the child views. It starts
     * false, so touches pass through.
     */
    private var buttonClickDisabled: Boolean = false

    /**
     * The slot containers are nullable because findViewById returns null when the template lacks
     * the id. Every access below returns early or uses ?. to cope with that.
     */
    private val centerLayout: ViewGroup?
    val endLayout: LinearLayout?

    private var componentMinWidth = -1

    /**
     * Set once in init from the attributes, and -1 means unset. createContentView reads both
     * sizes, so init must assign them before it builds any slot view.
     */
    private var componentMinHeight = -1

    /**
     * This holds the custom layout's root, or the built view. It stays null when the start layout
     * attribute is present but resolves to -1.
     */
    var startView: View? = null
        private set
    var titleView: View? = null
        private set
    /**
     * With a custom end layout this is that layout's root. Otherwise it is the end container
     * itself, not one of its buttons.
     */
    var endView: View? = null
        private set

    /**
     * This touches only child 0 of the end container, which is the primary view when init built
     * both end views.
     */
    fun setEndViewEnabled(enabled: Boolean) {
        endLayout ?: return
        if (endLayout.childCount == 0) return
        endLayout.getChildAt(0).isEnabled = enabled
    }

    /**
     * Despite the name, this works on child 0 of the end container, not on the start slot. An
     * ImageView gets the drawable as its image; a TextView gets it as its left compound drawable.
     */
    fun setStartViewDrawable(drawable: Drawable?) {
        endLayout ?: return
        if (endLayout.childCount == 0) return
        val view = endLayout.getChildAt(0)
        if (view is ImageView) {
            view.setImageDrawable(drawable)
        } else if (view is TextView) {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * Also works on child 0 of the end container. Text is set only on a TextView, but visibility
     * follows the text for any view type: null or "" gives GONE, anything else gives VISIBLE.
     */
    fun setStartViewText(text: CharSequence?) {
        endLayout ?: return
        if (endLayout.childCount == 0) return
        val view = endLayout.getChildAt(0)
        if (view is TextView) {
            view.text = text
        }
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Views that are neither an ImageView nor a TextView, such as an inflated custom root, are
     * left alone.
     */
    fun setStartViewVisibility(visibility: Int) {
        endLayout ?: return
        if (endLayout.childCount == 0) return
        val view = endLayout.getChildAt(0)
        if (view is ImageView) {
            view.visibility = visibility
        } else if (view is TextView) {
            view.visibility = visibility
        }
    }

    /**
     * A custom title layout whose root is not a TextView turns this into a no-op.
     */
    fun setTitleViewText(text: CharSequence?) {
        centerLayout ?: return
        if (centerLayout.childCount == 0) return
        val view = centerLayout.getChildAt(0)
        if (view is TextView) {
            view.text = text
        }
    }

    /**
     * This also clears the back-press handler that init installs. After a reattach, start clicks
     * do nothing until a listener is set again.
     */
    override fun onDetachedFromWindow() {
        startViewClickListener = null
        endMinorViewClickListener = null
        endPrimaryViewClickListener = null
        titleViewClickListener = null
        super.onDetachedFromWindow()
    }

    // While button clicks are disabled, all touches are swallowed here.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true makes the children receive a cancel and no later events from this
        // gesture.
        return if (buttonClickDisabled) buttonClickDisabled else super.onInterceptTouchEvent(ev)
    }

    @Keep
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }

    fun setButtonClickEnable(enabled: Boolean) {
        buttonClickDisabled = !enabled
    }

    fun setEndMinorViewClickListener(listener: ((View) -> Unit)?) {
        this.endMinorViewClickListener = listener
    }

    fun setEndPrimaryViewClickListener(listener: ((View) -> Unit)?) {
        this.endPrimaryViewClickListener = listener
    }

    fun setStartViewClickListener(listener: ((View) -> Unit)?) {
        this.startViewClickListener = listener
    }

    fun setTitleViewClickListener(listener: ((View) -> Unit)?) {
        this.titleViewClickListener = listener
    }

    /**
     * Colours only the end container's direct TextView children. Text views nested inside an
     * inflated custom end layout are not reached.
     */
    fun setEndViewTextColor(color: Int) {
        endLayout ?: return
        val childCount = endLayout.childCount
        if (childCount == 0) return
        for (index in 0 until childCount) {
            val view = endLayout.getChildAt(index)
            if (view is TextView) {
                view.setTextColor(color)
            }
        }
    }

    /**
     * The minor view is child 1 only when a primary view was built first. If only a minor view
     * exists, it sits at index 0 and this returns without doing anything.
     */
    fun setEndMinorViewVisibility(visibility: Int) {
        endLayout ?: return
        if (endLayout.childCount < 2) return
        val view = endLayout.getChildAt(1)
        if (view is ImageView) {
            view.visibility = visibility
        } else if (view is TextView) {
            view.visibility = visibility
        }
    }

    init {
        View.inflate(context, R.layout.layout_simple_titlebar, this)
        val startLayout: ViewGroup? = findViewById(R.id.title_start_layout)
        this.centerLayout = findViewById(R.id.title_center_layout)
        this.endLayout = findViewById(R.id.title_end_layout)
        // The typed array is shared by every step below, including createContentView, and is
        // recycled only after the last read.
        val attribute = context.obtainStyledAttributes(attrs, R.styleable.UITitleBarView, defStyle, 0)

        componentMinWidth = attribute.getDimensionPixelSize(R.styleable.UITitleBarView_simpleComponentMinWidth, -1)
        componentMinHeight = attribute.getDimensionPixelSize(R.styleable.UITitleBarView_simpleComponentMinHeight, -1)

        val startLayoutHidden = attribute.getBoolean(R.styleable.UITitleBarView_simpleStartLayoutHidden, false)
        // A custom start layout replaces the default view entirely. No debounced click is wired
        // for it here, so startViewClickListener is never called for that view.
        if (attribute.hasValue(R.styleable.UITitleBarView_simpleStartLayout)) {
            val layout = attribute.getResourceId(R.styleable.UITitleBarView_simpleStartLayout, -1)
            if (layout != -1) {
                startLayout?.removeAllViews()
                // It is inflated with a null parent, so the XML root's layout params are dropped,
                // and addView falls back to the container's default params.
                val view = LayoutInflater.from(context).inflate(layout, null)
                startLayout?.addView(view)
                startView = view
            }
        } else {
            val startImage = attribute.getDrawable(R.styleable.UITitleBarView_simpleStartImage)
            val startText = attribute.getText(R.styleable.UITitleBarView_simpleStartText)
            startLayout?.removeAllViews()
            val view = createContentView(context, startImage, startText, attribute, R.styleable.UITitleBarView_simpleStartTextColor, R.styleable.UITitleBarView_simpleStartTextSize)
            val childLp = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            childLp.gravity = Gravity.CENTER
            startLayout?.addView(view, childLp)
            // The 20dp end padding is added only to an image view, and only when neither minimum
            // size attribute was given.
            if (view is ImageView && componentMinWidth == -1 && componentMinHeight == -1) {
                view.setPadding(view.paddingLeft, view.paddingTop, dpToPx(20), view.paddingBottom)
            }
            // The 100ms debounce is handled by setClickDebouncedDelay. The lambda looks up the
            // field at click time, so later setter calls take effect without rewiring.
            view.setClickDebouncedDelay(100L) {
                startViewClickListener?.invoke(it)
            }

            startView = view
        }
        // Hiding uses GONE, so the empty start slot takes up no space in the bar.
        startLayout?.visibility = if (startLayoutHidden) View.GONE else View.VISIBLE

        if (attribute.hasValue(R.styleable.UITitleBarView_simpleTitleLayout)) {
            val layout = attribute.getResourceId(R.styleable.UITitleBarView_simpleTitleLayout, -1)
            if (layout != -1) {
                centerLayout?.removeAllViews()
                val view = LayoutInflater.from(context).inflate(layout, null)
                centerLayout?.addView(view)
                titleView = view
            }
        } else {
            val titleText = attribute.getText(R.styleable.UITitleBarView_simpleTitleText)
            // Marquee takes priority over the round-button style in createContentView. The title
            // never passes isRoundButton.
            val isTitleWithMarquee = attribute.getBoolean(R.styleable.UITitleBarView_simpleTitleWithMarquee, false)
            centerLayout?.removeAllViews()
            val view = createContentView(context, null, titleText, attribute, R.styleable.UITitleBarView_simpleTitleTextColor, R.styleable.UITitleBarView_simpleTitleTextSize, isMarquee = isTitleWithMarquee)
            val childLp = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            childLp.gravity = Gravity.CENTER
            centerLayout?.addView(view, childLp)
            view.setClickDebouncedDelay(100L) {
                titleViewClickListener?.invoke(it)
            }
            titleView = view
        }


        // A horizontal margin overrides both the separate start and end margins. The values go to
        // leftMargin and rightMargin, not the relative start and end margins.
        if (attribute.hasValue(R.styleable.UITitleBarView_simpleTitleHorizontalMargin)) {
            val titleMargin = attribute.getDimensionPixelSize(R.styleable.UITitleBarView_simpleTitleHorizontalMargin, 0)
            (centerLayout?.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.leftMargin = titleMargin
                it.rightMargin = titleMargin
            }
        } else {
            if (attribute.hasValue(R.styleable.UITitleBarView_simpleTitleStartMargin)) {
                val titleMarginStart = attribute.getDimensionPixelSize(R.styleable.UITitleBarView_simpleTitleStartMargin, 0)
                (centerLayout?.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.leftMargin = titleMarginStart
                }
            }
            if (attribute.hasValue(R.styleable.UITitleBarView_simpleTitleEndMargin)) {
                val titleMarginEnd = attribute.getDimensionPixelSize(R.styleable.UITitleBarView_simpleTitleEndMargin, 0)
                (centerLayout?.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.rightMargin = titleMarginEnd
                }
            }
        }


        if (attribute.hasValue(R.styleable.UITitleBarView_simpleEndLayout)) {
            val endViewRes = attribute.getResourceId(R.styleable.UITitleBarView_simpleEndLayout, -1)
            if (endViewRes != -1) {
                endLayout?.removeAllViews()
                val view = LayoutInflater.from(context).inflate(endViewRes, null)
                endLayout?.addView(view)
                endView = view
            }
        } else {
            val endPrimaryImage = attribute.getDrawable(R.styleable.UITitleBarView_simpleEndPrimaryImage)
            val endPrimaryText = attribute.getText(R.styleable.UITitleBarView_simpleEndPrimaryText)
            val endMinorImage = attribute.getDrawable(R.styleable.UITitleBarView_simpleEndMinorImage)
            val endMinorText = attribute.getText(R.styleable.UITitleBarView_simpleEndMinorText)
            val isRoundButton = attribute.getBoolean(R.styleable.UITitleBarView_simpleEndTextButtonRound, false)

            endLayout?.removeAllViews()
            var hasEndPrimaryView = false
            // A slot is built when it has an image or non-empty text. For example, an image alone
            // gives an image view, while image plus text gives a text view with the image on its
            // left.
            if (endPrimaryImage != null || endPrimaryText.isNullOrEmpty().not()) {
                hasEndPrimaryView = true
                val view = createContentView(context, endPrimaryImage, endPrimaryText, attribute, R.styleable.UITitleBarView_simpleEndTextColor, R.styleable.UITitleBarView_simpleEndTextSize, isRoundButton = isRoundButton)
                val childLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                childLp.gravity = Gravity.CENTER
                endLayout?.addView(view, childLp)
                view.setClickDebouncedDelay(100L) {
                    endPrimaryViewClickListener?.invoke(it)
                }
                if (view is ImageView && componentMinWidth == -1 && componentMinHeight == -1) {
                    // post defers the 10dp horizontal padding to the next UI loop pass. It then
                    // replaces any padding the view had, and sets top and bottom to 0.
                    view.post { view.setPadding(dpToPx(10), 0, dpToPx(10), 0) }
                }
            }
            if (endMinorImage != null || endMinorText.isNullOrEmpty().not()) {
                val view = createContentView(context, endMinorImage, endMinorText, attribute, R.styleable.UITitleBarView_simpleEndTextColor, R.styleable.UITitleBarView_simpleEndTextSize, isRoundButton = isRoundButton)
                val childLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                childLp.gravity = Gravity.CENTER
                // The minor button uses a 500ms debounce, longer than the 100ms used by every
                // other slot.
                view.setClickDebouncedDelay(500L) {
                    endMinorViewClickListener?.invoke(it)
                }
                // The spacing margin is applied only when a primary view precedes the minor one,
                // so a lone minor view gets no left margin.
                if (hasEndPrimaryView) {
                    if (attribute.hasValue(R.styleable.UITitleBarView_simpleEndViewMargin)) {
                        val margin = attribute.getDimensionPixelSize(R.styleable.UITitleBarView_simpleEndViewMargin, 0)
                        childLp.leftMargin = margin
                    }
                }
                endLayout?.addView(view, childLp)
                if (view is ImageView && componentMinWidth == -1 && componentMinHeight == -1) {
                    view.post { view.setPadding(dpToPx(10), 0, dpToPx(10), 0) }
                }
            }
            endView = endLayout
        }


        attribute.recycle()
        // Runs last, so the back-press behaviour is the default until setStartViewClickListener
        // replaces it.
        setStartViewClickListener(BackPressHandler(context))
    }

    // Builds an image view when there is no text, otherwise a text view of the requested kind.
    private fun createContentView(context: Context, image: Drawable?, text: CharSequence?, attribute: TypedArray, colorRes: Int, sizeRes: Int, isMarquee: Boolean = false, isRoundButton: Boolean = false): View {
        // Empty or null text always produces an image view, even when image is also null.
        val view = when {
            text.isNullOrEmpty() -> {
                UIImageView(context).apply {
                    setImageDrawable(image)
                }
            }
            else -> {
                val textView = when {
                    isMarquee -> UIMarqueeTextView(context)
                    isRoundButton -> UIRoundTextView(context)
                    else -> UITextView(context)
                }
                // Both resource checks require the attribute to be present, so the 16f fallback is
                // never used. The size is applied in raw pixels.
                if (sizeRes != -1) {
                    if (attribute.hasValue(sizeRes)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, attribute.getDimension(sizeRes, 16f))
                    }
                }
                if (colorRes != -1) {
                    if (attribute.hasValue(colorRes)) {
                        textView.setTextColor(attribute.getColorStateList(colorRes))
                    }
                }
                textView.compoundDrawablePadding = dpToPx(3)
                textView.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null)
                textView.text = text
                textView.gravity = Gravity.CENTER
                if (isRoundButton) {
                    // The round style applies only to texts shorter than four characters. For
                    // example, "OK" (length 2) is styled but "Done" (length 4) is not. Styled text
                    // gets a fixed text colour that overrides the attribute colour set above.
                    if (textView is UIRoundTextView && textView.text.length < 4) {
                        textView.setRoundButtonBackgroundColor(0xff57d47b.toInt())
                        textView.setIsRadiusAdjustBounds(true)
                        textView.setTextColor(0xff06371e.toInt())
                        textView.setPadding(dpToPx(5), 0, dpToPx(5), 0)
                        textView.minimumWidth = dpToPx(56)
                        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        textView.minHeight = dpToPx(29)
                    }
                }
                textView
            }
        }
        val minWidth = this.componentMinWidth
        if (minWidth != -1) {
            view.minimumWidth = minWidth
        }
        val minHeight = this.componentMinHeight
        if (minHeight != -1) {
            view.minimumHeight = minHeight
        }

        // The view takes its pressed and other drawable states from its slot container.
        view.isDuplicateParentStateEnabled = true
        return view

    }

    /**
     * Calls onBackPressed only when the context is itself an Activity. Any other Context,
     * including a wrapper around an Activity, makes the click do nothing.
     */
    private class BackPressHandler(private val context: Context) : (View) -> Unit {
        override fun invoke(it: View) {
            if (context is Activity) {
                context.onBackPressed()
            }
        }
    }

}
