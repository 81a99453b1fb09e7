/*
 * Lays out one 100×32dp badge per TagData and keeps at most one badge highlighted. setupTagData
 * rebuilds the badges and resets the selection. A debounced tap, or a direct call to selectTag,
 * highlights the badge whose view tag matches the key and sends the key and text to the listener.
 * It then restores the normal look of the badge selected before.
 */
package com.zenmelin.oao.module.store.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.zenmelin.oao.R
import com.torreria.uix.UIBadgeView

import store.reward.TagData

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class TagFlexboxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Only stored here; lookups go through the view tags instead.
     */
    private var tagList: List<TagData> = ArrayList()

    private var itemClickListener: ((tag: String, tagName: String) -> Unit)? = null

    /**
     * 上一次选中的硬标签的key
     */
    var lastSelectedHardLevelTag: String? = null

    /**
     * 设置点击回调
     */
    fun setOnItemClickListener(listener: (tag: String, tagName: String) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Replaces every badge and clears lastSelectedHardLevelTag, so the previous key can be
     * selected again afterwards and the new badge is highlighted.
     */
    fun setupTagData(newTags: List<TagData>) {
        tagList = newTags
        removeAllViews()
        lastSelectedHardLevelTag = null
        tagList.forEachIndexed { _, item ->
            val tv = UIBadgeView(context).apply {
                text = item.name //要显示的文本
                gravity = Gravity.CENTER // 文本在控件中的位置

                setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                setTextColor(Color.WHITE)
                setTextSize(16f)
                width = dpToPx(100)
                height = dpToPx(32)
                // The id becomes the view tag so that findViewWithTag can locate the badge by key;
                // with duplicate ids, only the first match is found.
                tag = item.id
                setClickDebouncedDelay(100L) {
                    val key = it.tag.toString()
                    selectTag(key)
                }
            }
            addView(tv)
        }
    }

    fun selectTag(level: String) {
        // Selecting the current key again does nothing, so the listener is not called a second
        // time.
        if (lastSelectedHardLevelTag == level) return
        // For a key with no badge, nothing is highlighted or reported, but the old badge is still
        // reset and the key is recorded.
        val textView = findViewWithTag<View>(level) as? TextView
        textView?.apply {
            setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
            setTextColor(0xFF57D47B.toInt())
            isSelected = true
            itemClickListener?.invoke(level, text.toString())
        }

        // With no previous selection, there is no badge to restore.
        if (lastSelectedHardLevelTag.isNullOrEmpty().not()) {
            val lastTextView = findViewWithTag<View>(lastSelectedHardLevelTag) as? TextView
            lastTextView?.apply {
                setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                setTextColor(Color.WHITE)
                isSelected = false
            }
        }
        lastSelectedHardLevelTag = level
    }
}
