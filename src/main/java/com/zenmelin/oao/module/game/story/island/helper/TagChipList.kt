/*
 * Renders a list of tags as selectable TextView chips inside a container and tracks one selected
 * chip. setTags rebuilds all chips and clears the selection. Each chip stores its tag id as its
 * view tag. selectTag later finds chips by that tag with findViewWithTag, restyles the previously
 * selected and newly selected chips, and notifies onTagSelected.
 */
package com.zenmelin.oao.module.game.story.island.helper

import com.zenmelin.oao.ktx.childViews
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class TagChipList(
    private val context: Context,
    private val container: ViewGroup?,
    private val onTagSelected: ((IslandTagManager.Tag?) -> Unit)? = null,
    private val canSelect: ((String?) -> Boolean)? = null
) {
    /**
     * The JvmName on the getter keeps the property's JVM getter apart from the explicit
     * getSelectedTagId function, which would otherwise have the same signature.
     */
    @get:JvmName("selectedTagIdField")
    var selectedTagId: String? = null
    private var tags: List<IslandTagManager.Tag>? = null

    /**
     * Reads the selection from the views: the first child whose isSelected is true, with its view
     * tag returned as a string.
     */
    fun getSelectedTagId() = container?.childViews?.firstOrNull { it.isSelected }?.tag?.toString()

    fun selectTag(tagId: String?, checkSelectable: Boolean) {
        // Reselecting the current id is ignored, so the callback does not fire twice.
        if (tagId == selectedTagId) return
        if (checkSelectable) {
            // A true result from canSelect stops the change. With no canSelect, the result
            // defaults to false and the selection proceeds.
            val result = canSelect?.invoke(tagId) ?: false
            if (result) return
        }

        val old = container?.findViewWithTag<View>(selectedTagId) as? TextView
        val new = container?.findViewWithTag<View>(tagId) as? TextView

        old?.apply {
            isSelected = false
            setBackgroundResource(R.drawable.bg_2d2d2d_radius)
            setTextColor(0xFFFFFFFF.toInt())
        }

        new?.apply {
            isSelected = true
            setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
            setTextColor(0xFF57D47B.toInt())
        }

        selectedTagId = tagId
        // The callback receives the Tag with the matching id, or null when none matches.
        onTagSelected?.let { it(tags?.firstOrNull { t -> t.id == tagId }) }
    }

    fun setTags(tags: List<IslandTagManager.Tag>) {
        this.tags = tags
        container?.removeAllViews()
        // Reset without calling onTagSelected, because all previous chips have been removed.
        selectedTagId = null
        tags.forEach { item ->
            val tag = TextView(context)
            tag.text = item.name
            tag.gravity = Gravity.CENTER
            tag.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
            tag.setTextColor(0xFFFFFFFF.toInt())
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tag.minWidth = dpToPx(80)
            tag.minHeight = dpToPx(32)
            tag.tag = item.id
            tag.setClickDebouncedDelay(100L) {
                // Clicks run the canSelect check only when a canSelect was supplied.
                this.selectTag(item.id, canSelect != null)
            }

            container?.addView(tag)
        }
    }
}
