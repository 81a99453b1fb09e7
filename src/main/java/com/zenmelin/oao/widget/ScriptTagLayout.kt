/*
 * Lays out short hashtag labels in a wrapping flex row of at most two lines, taking names from
 * TagManager.tags or from plain strings. setTagIds and setTags clear the children, keep the first
 * two entries and pass them to renderTags, which can put a name looked up from nick at the front.
 * The displayContent attribute read in init picks between one TextView per tag and a single joined
 * TextView. textSize and textColor, read from attributes or defaulted, style every view renderTags
 * adds, and setRoundBackground then applies or removes the dark rounded background and its
 * padding.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.spToPx
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.ktx.dpToPx
import drawable.DividerDrawable
import com.torreria.uix.drawables.UIRoundButtonDrawable
import java.util.ArrayList

class ScriptTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FlexboxLayout(context, attrs, defStyle){


    // 0 joins all tags into one text view, any other value shows one view per tag
    private val displayContent: Int

    /**
     * In pixels, because each tag view uses COMPLEX_UNIT_PX; init replaces the default with the
     * attribute or with 16sp converted to pixels.
     */
    var textSize: Float = 16f
    var textColor: Int = 0xFF57D47B.toInt()

    init {
        // Falls back to the view's own resources and, if neither yields metrics, to spToPx, so
        // popTextSize is 16sp in pixels either way; for example, at scaled density 3 it is 48.
        val displayMetrics: DisplayMetrics? = context.resources?.displayMetrics ?: resources?.displayMetrics
        val popTextSize = if (displayMetrics == null) {
            16f.spToPx()
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, displayMetrics)
        }//sp


        val a = context.obtainStyledAttributes(attrs, R.styleable.ScriptTagLayout)
        displayContent = a.getInt(R.styleable.ScriptTagLayout_displayContent, DEFAULT_DISPLAY_CONTENT)
        textColor = a.getColor(R.styleable.ScriptTagLayout_android_textColor, 0xFF57D47B.toInt())
        textSize = a.getDimension(R.styleable.ScriptTagLayout_android_textSize, popTextSize)
        a.recycle()
        // Caps layout at two flex lines; the transparent 14dp by 3dp divider gives 14dp gaps
        // between tags and 3dp between lines.
        maxLine = 2
        setShowDivider(SHOW_DIVIDER_MIDDLE)
        val drawable = DividerDrawable(
            color = Color.TRANSPARENT, width = 14f.dpToPxFloat(), height = 3f.dpToPxFloat()
        )
        dividerDrawableHorizontal = drawable
        dividerDrawableVertical = drawable
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
    }

    fun setRoundBackground(hashBackground: Boolean) {
        // Padding is 6.67dp left, 9dp right and 7dp top and bottom; without a background all
        // padding is reset to zero, replacing any padding set in XML after each render.
        if (hashBackground) {
            val back = UIRoundButtonDrawable().apply {
                setColor(ColorStateList.valueOf(0x4D000000))
                radiusAdjustBounds = true
            }
            background = back

            val h = 7.dpToPx()
            val w = 6.67f.dpToPxFloat().toInt()

            setPadding(w, h, 9.dpToPx(), h)
        } else {
            background = null
            setPadding(0,0,0,0)
        }
    }

    fun setTagIds(nick: String?, hasBackground: Boolean, ids: List<Number>?) {
        removeAllViews()
        // Keeps only the first two ids; each is truncated to Int and looked up by its decimal
        // string, so 12.7 becomes key "12", and unknown ids become null entries that renderTags
        // skips.
        val titles = ids?.take(2)?.map {
            val id = it.toInt()
            TagManager.tags[id.toString()]?.name
        }?.toCollection(ArrayList())
        renderTags(nick, hasBackground, titles)
    }

    fun setTags(nick: String?, tags: List<String?>?) {
        removeAllViews()
        // setTags never shows a background.
        val titles = tags?.take(2)?.toCollection(ArrayList())
        renderTags(nick, false, titles)
    }

    fun renderTags(
        nick: String?, hasBackground: Boolean, titles: ArrayList<String?>?
    ) {
        // nick is used as a TagManager key, and a resolved name is inserted in front of titles,
        // giving up to three entries: nick "5" with titles [A, B] gives [name5, A, B]. When titles
        // is null, apply yields null and the elvis falls back to titles, so the nick's name is
        // dropped.
        val finalTitles = nick.takeIf { it.isNullOrEmpty().not() }?.let {
            TagManager.tags[it]?.name
        }?.let { name ->
            titles?.apply { add(0, name) }
        } ?: titles

        // Any displayContent other than DISPLAY_CONTENT_TEXT makes one view per tag; null entries
        // are skipped, but an empty string still makes a view showing "#".
        val pop = this.displayContent != DISPLAY_CONTENT_TEXT
        if (pop) {
            finalTitles?.forEach {
                if (it == null) return@forEach
                val view = TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ScriptTagLayout.textSize)
                    setTextColor(this@ScriptTagLayout.textColor)
                    text = "#${it}"
                }
                addView(view)
            }
        } else {
            // Drops null and empty names and joins the rest with a double space and hash,
            // prefixing the first, so [A, B] gives "#A  #B"; if nothing is left, no view is added.
            val textTags = finalTitles?.filter { it.isNullOrEmpty().not() }?.takeIf { it.isNotEmpty() }?.joinToString("  #", "#")
            if (textTags != null) {
                val view = TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ScriptTagLayout.textSize)
                    setTextColor(this@ScriptTagLayout.textColor)
                    setIncludeFontPadding(false)
                    text = textTags
                }
                addView(view)
            }
        }

        // Runs on every render, so setTags always removes an earlier background and its padding.
        setRoundBackground(hasBackground)
    }

    companion object {
        const val DISPLAY_CONTENT_TEXT = 0
        private const val DEFAULT_DISPLAY_CONTENT = DISPLAY_CONTENT_TEXT
    }

}
