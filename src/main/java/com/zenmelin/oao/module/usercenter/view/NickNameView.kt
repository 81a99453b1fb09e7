/*
 * Lays out a one-line nickname, an optional text label and a square badge image in one horizontal
 * row, configured from XML attributes. The constructor reads sizes, colours, gravities and the
 * mark flag once, builds each child's layout params, and adds the three children in an order
 * picked by the mark gravity. Later, setNick passes name, VIP state, level and type to the
 * gradient text view. It shows the badge only for a VIP user while the mark flag is on, and picks
 * the badge image from the VIP level. NickNameInfo is the value handed to setNick and compares by
 * all four fields.
 */
package com.zenmelin.oao.module.usercenter.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ViewTintHelper
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.spToPx
import com.torreria.uix.UIGradientTextView
import agreement.VipManager

class NickNameView @JvmOverloads constructor(context: Context, attributeSet:AttributeSet? = null, defStyle:Int = 0)
    : LinearLayout(context, attributeSet, defStyle) {

    /**
     * Receives this view's attribute set, so the XML attributes given to this view also reach the
     * nickname text.
     */
    val nickText = UIGradientTextView(context, attributeSet)
    private val markView: ImageView = ImageView(context, attributeSet)
    private val labelView: TextView = TextView(context)

    /**
     * Read from XML in init and checked again in setNick, so a value set through setIsShowMark
     * only shows on the next setNick call.
     */
    private var isShowMark: Boolean = true

    private var label: String = ""

    enum class NickNameType(val value: Int) {
        Default(0),
        Live(1)
    }

    /**
     * Compared with the integer mark_gravity attribute; any value other than End's 2 puts the mark
     * first in the row.
     */
    enum class MarkGravity(val value: Int) {
        Start(1),
        End(2),
    }

    init {
        val textSize = 12F.spToPx
        // The default badge size is 1.7 times the width of one glyph in the nickname's current
        // paint, so the badge scales with that text size.
        val defMarkSize = nickText.paint.measureText("椰") * 1.7F
        val defMarkPadding = 0F
        val defLabelBottomMargin = 0F

        val defMarkGravity = MarkGravity.End.value

        val a = context.obtainStyledAttributes(attributeSet, R.styleable.NickNameView, defStyle, 0)
        val markSize = a.getDimension(R.styleable.NickNameView_markSize, defMarkSize)
        val markPadding = a.getDimension(R.styleable.NickNameView_markPadding, defMarkPadding)
        val labelBottomMargin = a.getDimension(R.styleable.NickNameView_labelBottomMargin, defLabelBottomMargin)

        label = a.getString(R.styleable.NickNameView_labelText) ?: ""
        val labelSize = a.getDimension(R.styleable.NickNameView_labelTextSize, textSize)

        val labelColor = a.getColor(R.styleable.NickNameView_labelTextColor, 0xFFFFFFFF.toInt())

        val labelGravity = a.getInt(R.styleable.NickNameView_label_gravity, Gravity.CENTER)
        val markGravity = a.getInt(R.styleable.NickNameView_mark_gravity, defMarkGravity)

        // The field's initial true serves as the default when the attribute is absent.
        isShowMark = a.getBoolean(R.styleable.NickNameView_isShowMark, isShowMark)
        
        // LP of nick text
        val llp0 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        llp0.gravity = Gravity.CENTER
        nickText.layoutParams = llp0
        nickText.ellipsize = TextUtils.TruncateAt.END
        nickText.maxLines = 1

        // LP of labelView
        val lp1 = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp1.gravity = labelGravity
        lp1.bottomMargin = labelBottomMargin.toInt()
        labelView.layoutParams = lp1
        labelView.text = label
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)
        labelView.setTextColor(labelColor)
        labelView.ellipsize = TextUtils.TruncateAt.END
        labelView.maxLines = 1

        // LP of mark view
        val lp = LinearLayout.LayoutParams(markSize.toInt(), markSize.toInt())
        lp.gravity = Gravity.CENTER
        // The padding goes on the side facing the text: with End the mark comes last, so the
        // margin is at its start; otherwise it comes first, so the margin is at its end.
        if (markGravity == MarkGravity.End.value) {
            lp.marginStart = markPadding.toInt()
        } else {
            lp.marginEnd = markPadding.toInt()
        }
        markView.layoutParams = lp

        if (markGravity == MarkGravity.End.value) {
            addView(nickText)
            addView(labelView)
            addView(markView)
        } else {
            addView(markView)
            addView(nickText)
            addView(labelView)
        }

        // Called after the last attribute read, since a recycled TypedArray must not be read
        // again.
        a.recycle()

        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        markView.setVisibleIf(isShowMark)
    }

    fun setText(text: CharSequence?) {
        nickText.text = text
    }

    fun setTextColor(color: Int) {
        nickText.setTextColor(color)
    }

    fun setIsShowMark(isShow: Boolean) {
        this.isShowMark = isShow
    }

    fun setLabel(txt: CharSequence) {
        this.label = txt.toString()
        labelView.text = label
    }

    fun setNick(nickConfig: NickNameInfo?) {
        if (nickConfig == null) {
            return
        }
        // A null isVip counts as not VIP.
        val isVip = nickConfig.isVip == true
        val type = nickConfig.type.value
        nickText.applyAnimText(nickConfig.noteName, isVip, nickConfig.vipLevel, type)
        // 图标
        markView.setVisibleIf(isVip && isShowMark)
        // The image is only replaced while visible, so a hidden badge keeps whatever image it had
        // before.
        if (markView.visibility == View.VISIBLE) {
            markView.setImageResource(VipManager.getMemberLevel(nickConfig.vipLevel))
        }
    }

    fun applyGradient() {
        ViewTintHelper.setEndDrawable(nickText, 0)
    }

    /**
     * equals and hashCode use all four fields, so two infos match only when name, VIP flag, level
     * and type all match.
     */
    class NickNameInfo(
            val noteName: CharSequence?,
            val isVip: Boolean?,
            val vipLevel: Int,
            val type: NickNameType = NickNameType.Default
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NickNameInfo) return false

            if (noteName != other.noteName) return false
            if (isVip != other.isVip) return false
            if (vipLevel != other.vipLevel) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            // Null fields add 0, and each step multiplies by 31 before adding the next field, so
            // equal objects give equal hashes.
            var result = noteName?.hashCode() ?: 0
            result = 31 * result + (isVip?.hashCode() ?: 0)
            result = 31 * result + vipLevel
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "NoteNameConfig(noteName=$noteName, isVip=$isVip, vipLevel=$vipLevel, type=$type)"
        }
    }
}
