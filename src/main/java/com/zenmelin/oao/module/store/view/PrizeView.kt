/*
 * A linear layout holding a prize image and a name label. The image size, text size and text
 * margins come from XML attributes, with defaults of 97 by 70 dp, 12 sp and 5 dp. setPrizeText
 * loads the image and uses the value that loadImage returns to build a styled label from the item
 * name and a day text.
 */
package com.zenmelin.oao.module.store.view

import app.avatar.loadImage
import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.store.PropUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.spToPx
import com.blankj.utilcode.util.SpanUtils

class PrizeView  @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView: TextView?
    private val crownView: ImageView?

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PrizeView)

        val iconW = attributes.getDimension(R.styleable.PrizeView_iconWidth, dpToPxFloat(97f))
        val iconH = attributes.getDimension(R.styleable.PrizeView_iconHeight, dpToPxFloat(70f))
        val textSize = attributes.getDimension(R.styleable.PrizeView_textSize, 12f.spToPx())
        val margtinTop = attributes.getDimension(R.styleable.PrizeView_textMarginTop, dpToPxFloat(5f))
        val marginBottom = attributes.getDimension(R.styleable.PrizeView_textMarginBottom, dpToPxFloat(5f))
        attributes.recycle()

        View.inflate(context, R.layout.layout_prize, this)
        nameView = findViewById(R.id.nameView)
        crownView = findViewById(R.id.crownView)

        // Children inflated into this LinearLayout carry LinearLayout.LayoutParams, which makes
        // the cast hold. Assigning the params back makes the view apply the new margins.
        nameView?.apply {
            (layoutParams as LayoutParams).apply {
                topMargin = margtinTop.toInt()
                bottomMargin = marginBottom.toInt()
                layoutParams = this
            }
        }

        crownView?.apply {
            val params = layoutParams
            // toInt truncates sizes to whole pixels, so the 97 dp default at a density of 1.5
            // (145.5 px) becomes 145.
            params.width = iconW.toInt()
            params.height = iconH.toInt()
            crownView.layoutParams = params
        }

        nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setPrizeText(day: Int, imageUrl: String?) {
        val meta = crownView?.run { loadImage(imageUrl) }
        val text = PropUtils.buildDayText(meta?.type, day.toString())
        SpanUtils.with(nameView)
            .append("${meta?.name}")
            .append(" ")
            .append(text)
            .apply {
                // SpanUtils applies these settings to the most recently appended segment, so only
                // the day text is struck through and coloured.
                setStrikethrough()
                // The ARGB literal exceeds the Int range and is a Long in Kotlin, so toInt is
                // needed.
                setForegroundColor(0xFFF8E155.toInt())
            }
            .create()
    }

}
