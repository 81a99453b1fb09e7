/*
 * Draws a currency amount as one row: a currency icon, the amount text to its right, then a
 * divider line and an add-button icon. Each child is placed by RelativeLayout rules on the ids
 * currencyView, text and line, so changing one of those ids breaks the chain of END_OF positions.
 * The sizeStyle attribute chooses between two sets of paddings, sizes and divider colours. After
 * construction, setText is the only way to change what the row shows.
 */
package com.zenmelin.oao.module.payment

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.torreria.uix.UIImageView
import com.torreria.uix.UIRelativeLayout
import com.torreria.uix.UITextView
import dimen.dp2px

// 带货币图标的文本
class  ChargeAmountView :  UIRelativeLayout {

    /**
     * Created once in the constructor and written later only through setText.
     */
    private val amountView: UITextView
    private val sizeStyle: Int

    @JvmOverloads
    constructor(context: Context, set: AttributeSet? = null, res: Int = 0) : super(context, set, res) {
        // Every attribute is read before recycle() below; the TypedArray must not be touched after
        // that call.
        val ta = context.obtainStyledAttributes(set, R.styleable.ChargeAmountView)
        val showAddButton = ta.getBoolean(R.styleable.ChargeAmountView_showAddButton, true)
        sizeStyle = ta.getInt(R.styleable.ChargeAmountView_sizeStyle, 0)
        var currencyIconRes = ta.getDrawable(R.styleable.ChargeAmountView_currencyIcon)
        // When the XML gives no currencyIcon, the view falls back to the app's default drawable.
        if (currencyIconRes == null)
            currencyIconRes = ContextCompat.getDrawable(context, R.drawable.icon_jinbi_sy)
        ta.recycle()

        // True only for sizeStyle 0, the default, which picks the larger sizes. For example, the
        // text gets a 5.67dp left padding instead of 3.67dp. Any other value picks the compact
        // set.
        val style = sizeStyle == 0

        // The text view is built from the same attribute set and style res as this layout.
        amountView = UITextView(context, set, res).apply {
            val paddingLeft = if (style) 5.67f.dp2px().toInt() else 3.67f.dp2px().toInt()
            val paddingHorizontal = if (style) 11.67f.dp2px().toInt() else 7.dp2px()
            setPadding(paddingLeft, 0, paddingHorizontal, 0)
            id = R.id.text
            gravity = Gravity.CENTER
            // 文本沿用本控件的最小尺寸，本控件自身不再限制最小宽度
            minimumWidth = this@ChargeAmountView.getMinimumWidth()
            minWidth = this@ChargeAmountView.getMinimumWidth()

            setMinimumHeight(this@ChargeAmountView.getMinimumHeight())
            // This must run after the two reads above. Otherwise the text view would copy a
            // minimum width of 0.
            this@ChargeAmountView.setMinimumWidth(0)
            includeFontPadding = false
        }
        val textParams = RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_VERTICAL, TRUE)
            // The icon is added after this view, but RelativeLayout resolves END_OF at layout
            // time, so the order of addView calls does not matter.
            addRule(RelativeLayout.END_OF, R.id.currencyView)
        }
        addView(amountView, textParams)

        val currencyIcon = UIImageView(context).apply {
            setImageDrawable(currencyIconRes)
            id = R.id.currencyView
        }

        val currencyWidth = if (style) 17.67f.dp2px().toInt() else 14.33f.dp2px().toInt()
        val currencyHeight = if (style) 18.dp2px() else 15.33f.dp2px().toInt()
        val currencyParams = RelativeLayout.LayoutParams (
                currencyWidth,
                currencyHeight
        ).apply {
            addRule(RelativeLayout.CENTER_VERTICAL, TRUE)
        }
        addView(currencyIcon, currencyParams)

        val dividerLine = ImageView(context).apply {
            id = R.id.line
            val lineColor = if (style) 0xFF1F1F1F.toInt() else Color.BLACK
            setBackgroundColor(lineColor)
        }

        val lineWidth = if (style) 2.33f.dp2px().toInt() else 1.67f.dp2px().toInt()
        // The divider height is this layout's minimum height as read during construction. If no
        // minHeight was set, the line has a height of 0.
        val lineParams = RelativeLayout.LayoutParams(lineWidth, getMinimumHeight()).apply {
            addRule(RelativeLayout.END_OF, R.id.text)
            addRule(RelativeLayout.CENTER_VERTICAL, TRUE)
        }
        addView(dividerLine, lineParams)

        val buttonIcon = ImageView(context).apply {
            setImageResource(R.drawable.ui_icon_jiahao_dark_s)
        }

        val buttonSize = if (style) 10.dp2px() else 8.33f.dp2px().toInt()
        val buttonParams = RelativeLayout.LayoutParams(buttonSize, buttonSize).apply {
            addRule(RelativeLayout.END_OF, R.id.line)
            addRule(RelativeLayout.CENTER_VERTICAL, TRUE)
            (if (style) 7.dp2px() else 4.33f.dp2px().toInt()).let { margin ->
                setMarginStart(margin)
            }
        }
        addView(buttonIcon, buttonParams)

        // The divider and the add icon are shown or hidden together. The showAddButton attribute
        // defaults to true.
        if (showAddButton) {
            buttonIcon.setVisibleIf(true)
            dividerLine.setVisibleIf(true)
        } else {
            buttonIcon.setVisibleIf(false)
            dividerLine.setVisibleIf(false)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    /**
     * Replaces the amount text. A null value clears it.
     */
    fun setText(value: CharSequence?) {
        amountView?.text = value
    }

}
