/*
 * Builds a horizontal quantity picker from a reduce button, a numeric EditText and an add button,
 * with a GradientDrawable divider between them. The constructor first reads XML attributes into
 * the public fields, then builds the three children from those fields. Last, it attaches debounced
 * click listeners and a text watcher, each given this view, and sets the starting text.
 * setSelectAmount clamps a value into minValue..maxValue before writing it; getSelectValue reads
 * the text back.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class AmountSelectView : LinearLayout {

    companion object {
        const val ZERO = 0
    }

    val inputEditText: EditText?

    val reduceButton: ImageView?

    val addButton: ImageView?

    var inputWidth = 63.33f.dpToPxFloat().toInt()

    /**
     * -0xd2d2d3 is the ARGB int 0xFF2D2D2D, an opaque dark gray; -0x1 for numTextColor is opaque
     * white.
     */
    var inputBackColor = -0xd2d2d3

    /**
     * Passed to EditText.textSize, which treats the number as sp.
     */
    var numTextSize = 16f

    var numTextColor = -0x1

    var reduceDrawable = R.drawable.btn_reduce

    var reduceWidth = 35.dpToPx()

    var reduceHeight = 31.dpToPx()

    var addDrawable = R.drawable.btn_add

    var addWidth = 35.dpToPx()

    var addHeight = 31.dpToPx()

    /**
     * When the dividerWidth attribute is absent, the constructor replaces this 2.33dp default with
     * 0.
     */
    private var dividerWidth = 2.33f.dpToPxFloat().toInt()

    var dividerColor = 0

    /**
     * Lower bound for setSelectAmount, and the value getSelectValue returns for empty text.
     */
    var minValue = 1

    var inputEnable = true

    var maxValue = 999

    var valueChangeListener: ((Int)->Unit)? = null

    constructor(mContext: Context?) : this(mContext, null)

    fun getSelectValue(): Int {
        // Empty text gives minValue; other text is parsed with toInt and is not clamped here.
        return if (inputEditText?.text.isNullOrEmpty()) minValue else inputEditText?.text.toString()
            .toInt()
    }

    fun setOnValueChangeListener(listener: (Int) -> Unit) {
        valueChangeListener = listener
    }

    fun setSelectAmount(a: Int) {
        // Clamps into minValue..maxValue: with the defaults 1 and 999, 0 becomes 1, 1200 becomes
        // 999 and 42 stays 42. setText also fires the InputTextWatcher added in the constructor.
        val valueThis = if (a <= minValue) minValue else if (a >= maxValue) {
            maxValue
        } else {
            a
        }
        inputEditText?.setText(valueThis.toString())
    }


    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs, defStyleAttr
    ) {
        context?.apply {
            // Each fallback matches its field initializer, except dividerWidth, which falls back
            // to 0.
            obtainStyledAttributes(attrs, R.styleable.AmountSelectView)?.apply {

                inputWidth = getDimensionPixelOffset(
                    R.styleable.AmountSelectView_inputWidth,
                    63.33f.dpToPxFloat().toInt()
                )
                inputBackColor =
                    getColor(R.styleable.AmountSelectView_inputBackColor, -0xd2d2d3)

                getDimensionPixelOffset(R.styleable.AmountSelectView_inputPaddingStart, 0)
                getDimensionPixelOffset(R.styleable.AmountSelectView_inputPaddingEnd, 0)
                numTextSize = getDimension(R.styleable.AmountSelectView_numTextSize, 16f)
                numTextColor =
                    getColor(R.styleable.AmountSelectView_numTextColor, -0x1)
                reduceDrawable =
                    getResourceId(R.styleable.AmountSelectView_reduceDrawable, R.drawable.btn_reduce)
                reduceWidth = getDimensionPixelOffset(
                    R.styleable.AmountSelectView_reduceWidth,
                    35.dpToPx()
                )
                reduceHeight = getDimensionPixelOffset(
                    R.styleable.AmountSelectView_reduceHeight,
                    31.dpToPx()
                )
                addDrawable =
                    getResourceId(R.styleable.AmountSelectView_addDrawable, R.drawable.btn_add)
                addWidth = getDimensionPixelOffset(
                    R.styleable.AmountSelectView_addWidth,
                    35.dpToPx()
                )
                addHeight = getDimensionPixelOffset(
                    R.styleable.AmountSelectView_addHeight,
                    31.dpToPx()
                )
                minValue = getInt(R.styleable.AmountSelectView_minValue, 1)
                maxValue = getInt(R.styleable.AmountSelectView_maxValue, 999)
                dividerWidth =
                    getDimensionPixelOffset(R.styleable.AmountSelectView_dividerWidth, 0)
                dividerColor = getColor(R.styleable.AmountSelectView_dividerColor, 0)
                inputEnable = getBoolean(R.styleable.AmountSelectView_inputEnable, true)

                // Returns the TypedArray to the system pool; it must not be read after this.
                recycle()
            }
        }

        orientation = HORIZONTAL

        // In a horizontal layout LinearLayout uses only the drawable's intrinsic width as the gap,
        // so the height of 1 has no visible effect.
        val divider = GradientDrawable().apply {
            setColor(dividerColor)
            setSize(dividerWidth, 1)
        }

        dividerDrawable = divider
        // SHOW_DIVIDER_MIDDLE draws dividers only between children, giving two: one after the
        // reduce button, one after the input.
        showDividers = SHOW_DIVIDER_MIDDLE

        reduceButton =
            ImageView(this.context).apply {
                val params = LayoutParams(
                    reduceWidth,
                    reduceHeight
                )
                params.gravity = Gravity.CENTER_VERTICAL
                layoutParams = params
                setImageResource(reduceDrawable)
            }
        // The order of the addView calls (reduce, input, add) fixes the left-to-right order of the
        // children.
        addView(reduceButton)

        isFocusable = true
        isFocusableInTouchMode = true
        inputEditText = EditText(this.context).apply {
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(inputWidth, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setPadding(0, 0, 0, 0)
            background = ColorDrawable(inputBackColor)
            // Number class without the signed flag offers digits only, so a minus sign cannot be
            // typed.
            inputType = InputType.TYPE_CLASS_NUMBER
            textSize = numTextSize
            setTextColor(numTextColor)
            // A disabled EditText can be neither edited nor clicked.
            isEnabled = inputEnable
        }
        addView(inputEditText)
        addButton =
            ImageView(this.context).apply {
                val params = LayoutParams(
                    addWidth,
                    addHeight
                )
                params.gravity = Gravity.CENTER_VERTICAL
                layoutParams = params
                setImageResource(addDrawable)
            }
        addView(addButton)

        // Add Listener
        inputEditText?.setClickDebouncedDelay(350, InputClickListener(this))

        // All three views use the same 350 ms debounce delay.
        reduceButton?.setClickDebouncedDelay(350, ReduceClickListener(this))

        addButton?.setClickDebouncedDelay(350, AddClickListener(this))

        inputEditText?.addTextChangedListener(InputTextWatcher(this))

        // 禁止 EditText 长按弹出菜单和文本选择
        try {
            // These four calls together stop the copy and paste menu and text selection from
            // appearing; any exception is only printed, and construction goes on.
            inputEditText?.setOnLongClickListener(InputLongClickListener())
            inputEditText?.isLongClickable = false
            inputEditText?.setTextIsSelectable(false)
            inputEditText?.customSelectionActionModeCallback = InputSelectionCallback()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Set after the watcher is attached, so the watcher also runs for this first value.
        inputEditText?.setText(minValue.toString())
    }
}
