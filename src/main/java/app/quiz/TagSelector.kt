/*
 * Builds two rows of clickable text tags and tracks what is selected in each. The default row,
 * filled by fillDefaultTags, is single-choice: each click goes to selectTag, which highlights the
 * new view, restores the previous one and records the id in selectedId. The dynamic row, filled by
 * fillTags from a caller's list, is multi-choice with a cap of three, kept through toggleTag by
 * the counter selectedCount. Selection lives in each view's isSelected flag. selectedIds and
 * selectedTags read it back from the dynamic row's children through their tag objects, so a tag
 * that is not numeric makes selectedIds throw.
 */
package app.quiz

import com.zenmelin.oao.ktx.childViews
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.TagManager

/**
 * 标签选择器，管理默认标签和动态标签的选择状态
 */
class TagSelector(
    val tagContainer: ViewGroup?,
    val defaultContainer: ViewGroup?
) {

    // 当前选中的默认标签 ID
    var selectedId: String? = null

    // 动态标签选中数量
    var selectedCount: Int = 0

    // 默认标签列表
    private val defaultTags by lazy {
        // Built on first use. The string ids "1" to "3" become view tags, which selectTag uses to
        // find views.
        listOf(
            TagManager.Tag("1", "入门"),
            TagManager.Tag("2", "普通"),
            TagManager.Tag("3", "困难")
        )
    }

    /**
     * 获取选中的标签 ID 列表
     */
    val selectedIds: List<Int>?
        get() = tagContainer?.childViews
            ?.filter { it.isSelected }
            ?.map { it.tag.toString().toInt() }

    /**
     * 获取选中的标签 ID 字符串列表
     */
    val selectedTags: List<String>?
        get() = tagContainer?.childViews
            ?.filter { it.isSelected }
            ?.map { it.tag.toString() }

    /**
     * 切换动态标签的选择状态
     */
    fun toggleTag(tagId: String) {
        // findViewWithTag compares with equals, so the String set in fillTags matches. A missing
        // view, or one that is not a TextView, gives null.
        val tagView = tagContainer?.findViewWithTag<View>(tagId) as? TextView
        when {
            // A null view counts as unselected, so it takes this branch: the count still rises
            // while the null-checked updates below change nothing.
            tagView == null || !tagView.isSelected -> {
                // 选中标签
                if (selectedCount >= 3) {
                    ToastUtil.showToastIfReady("最多选择3个标签")
                    return
                }
                // selectedCount goes up and down here and is reset in fillTags, so it stays in step
                // with the views this method selects.
                selectedCount++
                tagView?.isSelected = true
                // Selection styling is a green stroke background plus matching green text; the
                // else branch restores the plain look.
                tagView?.setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
                // The ARGB literal is a Long above Int.MAX_VALUE, so toInt() wraps it to the
                // negative Int that setTextColor takes.
                tagView?.setTextColor(0xFF57D47B.toInt())
            }
            else -> {
                // 取消选中
                selectedCount--
                tagView.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                tagView.setTextColor(0xFFFFFFFF.toInt())
                tagView.isSelected = false
            }
        }
    }

    /**
     * 生成默认的标签（入门、普通、困难）
     */
    fun fillDefaultTags() {
        // With no default container, nothing is built and selectTag later finds no views.
        val container = defaultContainer ?: return
        // Clearing first stops repeated calls from stacking duplicates. selectedId is kept, so
        // re-selecting that same id after a refill returns at its first check and leaves the new
        // view unstyled.
        container.removeAllViews()

        defaultTags.forEachIndexed { _, tagEntity ->
            val tagView = TextView(container.context).apply {
                text = tagEntity.name
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                setTextColor(0xFFFFFFFF.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // Default tags get a 94 minimum width, against 80 for dynamic tags.
                minWidth = dpToPx(94)
                minHeight = dpToPx(32)
                tag = tagEntity.id
                // The click reads the id back from the view's own tag, so selectTag gets exactly
                // the value findViewWithTag will search for.
                setClickDebouncedDelay(100) { selectTag(it.tag.toString()) }
            }
            container.addView(tagView)
        }
    }

    /**
     * 生成动态标签
     */
    fun fillTags(tags: List<TagManager.Tag>) {
        val container = tagContainer ?: return
        container.removeAllViews()
        // All new views start unselected, so the count restarts at zero together with the cleared
        // container.
        selectedCount = 0

        tags.forEach { tag ->
            val tagView = TextView(container.context).apply {
                text = tag.name
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                setTextColor(0xFFFFFFFF.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                minWidth = dpToPx(80)
                minHeight = dpToPx(32)
                setTag(tag.id)
                // The lambda captures the same string set as the view's tag, so toggleTag finds
                // this view again.
                setClickDebouncedDelay(100) { toggleTag(tag.id) }
            }
            container.addView(tagView)
        }
    }

    /**
     * 选择默认标签，取消之前的选择
     */
    fun selectTag(tagId: String?) {
        // Clicking the current tag again is ignored, so a default tag cannot be cleared by
        // clicking it. A null id with nothing selected also returns here.
        if (selectedId == tagId) return

        // 选中新标签
        defaultContainer?.findViewWithTag<View>(tagId)?.let {
            (it as TextView).apply {
                // The cast throws if a non-TextView in the default container carries this tag.
                // Views from fillDefaultTags are all TextViews.
                setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
                setTextColor(0xFF57D47B.toInt())
                isSelected = true
            }
        }

        // 取消之前的选择
        selectedId?.takeIf { it.isNotEmpty() }?.let { preTagId ->
            defaultContainer?.findViewWithTag<View>(preTagId)?.let {
                (it as TextView).apply {
                    setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                    setTextColor(0xFFFFFFFF.toInt())
                    isSelected = false
                }
            }
        }

        // Example: with selectedId "1", selectTag("3") highlights view "3", restores view "1",
        // then stores "3". An id with no matching view is still stored, and the old view is still
        // cleared.
        selectedId = tagId
    }
}
