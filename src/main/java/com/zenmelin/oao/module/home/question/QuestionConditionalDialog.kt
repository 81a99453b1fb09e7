/*
 * Shows a bottom sheet with four groups of tags (type, history, difficulty, pay) built from lists
 * passed in the arguments Bundle, and one tag per group can be picked. Each group has a working
 * index, which the select methods move as tags are tapped, and an applied index, which changes
 * only on submit. Submit copies the working indexes to the applied ones, turns each index into a
 * tag id and passes a QuestionFilterEvent to submitListener, then dismisses. onResume moves the
 * working indexes back to the applied ones, and onStart expands the sheet.
 */
package com.zenmelin.oao.module.home.question

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base.BaseBottomSheetDialogFragment
import app.event2.QuestionFilterEvent
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.TagManager
import com.torreria.uix.UIRoundTextView

class QuestionConditionalDialog : BaseBottomSheetDialogFragment() {

    /**
     * Each child's position matches the index of its tag in the same group's list, and the select
     * methods rely on this when they call getChildAt.
     */
    private var historyLayout: ViewGroup? = null
    private var typeLayout: ViewGroup? = null
    private var hardLayout: ViewGroup? = null
    private var payLayout: ViewGroup? = null

    /**
     * These are read from the arguments in onViewCreated. The select methods keep their selected
     * flags in step with the working indexes.
     */
    private var typeTags: ArrayList<SelectableTag>? = null
    private var historyTags: ArrayList<SelectableTag>? = null
    private var hardTags: ArrayList<SelectableTag>? = null
    private var payTags: ArrayList<SelectableTag>? = null

    /**
     * These hold the indexes last sent through submitListener. They start at 0 and change only
     * when submit finds a difference.
     */
    private var appliedHistoryIndex = 0
    private var appliedTypeIndex = 0
    private var appliedHardIndex = 0
    private var appliedPayIndex = 0

    /**
     * Taps change these working indexes. onViewCreated first sets them from the tags flagged
     * selected.
     */
    private var historyIndex = 0
    private var typeIndex = 0
    private var hardIndex = 0
    private var payIndex = 0

    var submitListener: ((QuestionFilterEvent) -> Unit)? = null

    companion object {
        /**
         * The Bundle keys must match the ones read back in onViewCreated. types is a plain List,
         * so it is copied into an ArrayList; the other lists are stored as given.
         */
        fun newInstance(types: List<SelectableTag>, historyTags: ArrayList<SelectableTag>, hardTags: ArrayList<SelectableTag>, payTags: ArrayList<SelectableTag>): QuestionConditionalDialog {
            return QuestionConditionalDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("typeTags", ArrayList(types))
                    putParcelableArrayList("historyTags", historyTags)
                    putParcelableArrayList("hardTags", hardTags)
                    putParcelableArrayList("payTags", payTags)
                }
            }
        }
    }

    private fun setSelectedStyle(view: UIRoundTextView?) {
        view?.setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
        view?.setTextColor(Color.parseColor("#57d47b"))
    }

    private fun setNormalStyle(view: UIRoundTextView?) {
        view?.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
        view?.setTextColor(Color.WHITE)
    }

    override fun getLayoutResId(): Int = R.layout.dialog_question_filter_conditions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historyLayout = view.findViewById(R.id.filterHistoryLayout)
        typeLayout = view.findViewById(R.id.filterTypeLayout)
        hardLayout = view.findViewById(R.id.filterHardLayout)
        payLayout = view.findViewById(R.id.filterPayTypeLayout)

        //确定
        view.findViewById<View>(R.id.btn_submit).setClickDebouncedDelay(100L) {
            // If nothing changed since the last submit, the handler returns without calling the
            // listener and without dismissing, so the sheet stays open.
            if (appliedHistoryIndex == historyIndex && appliedTypeIndex == typeIndex && appliedHardIndex == hardIndex && appliedPayIndex == payIndex) {
                return@setClickDebouncedDelay
            }
            // 应用筛选项
            appliedHistoryIndex = historyIndex
            appliedTypeIndex = typeIndex
            appliedHardIndex = hardIndex
            appliedPayIndex = payIndex

            // getOrNull returns null for a missing list or an index past its end, so that event
            // field becomes null instead of throwing.
            val historyId = historyTags?.getOrNull(historyIndex)?.tag?.id
            val typeId = typeTags?.getOrNull(typeIndex)?.tag?.id
            val hardId = hardTags?.getOrNull(hardIndex)?.tag?.id
            val payId = payTags?.getOrNull(payIndex)?.tag?.id

            // Type maps to themeId, difficulty to difficulty, and pay to isFreeAll.
            submitListener?.invoke(
                QuestionFilterEvent(
                    historyId = historyId,
                    themeId = typeId,
                    difficulty = hardId,
                    isFreeAll = payId
                )
            )

            dismiss()
        }

        // The submit handler reads these lists only when it is clicked, which is after they are
        // filled here.
        typeTags = arguments?.getParcelableArrayList("typeTags")
        historyTags = arguments?.getParcelableArrayList("historyTags")
        hardTags = arguments?.getParcelableArrayList("hardTags")
        payTags = arguments?.getParcelableArrayList("payTags")

        //类型
        typeLayout?.removeAllViews()
        // Each tag's view is placed at the tag's position in the list. If several tags are flagged
        // selected, all of them are styled as selected but typeIndex keeps the last one. If none
        // is flagged, typeIndex keeps its previous value and no view looks selected.
        typeTags?.forEachIndexed { i, t ->
            createTagView(t).also { tagView ->
                if (t.selected) {
                    typeIndex = i
                    setSelectedStyle(tagView)
                } else {
                    setNormalStyle(tagView)
                }
                typeLayout?.addView(tagView)
                // The captured position i serves the select method both as the list index and as
                // the child index.
                tagView.setClickDebouncedDelay(100L) {
                    selectTypeTag(i)
                }
            }
        }
        //历史
        historyLayout?.removeAllViews()
        // This loop follows the same pattern as the type group, for history.
        historyTags?.forEachIndexed { i, t ->
            createTagView(t).also { tagView ->
                if (t.selected) {
                    historyIndex = i
                    setSelectedStyle(tagView)
                } else {
                    setNormalStyle(tagView)
                }
                historyLayout?.addView(tagView)
                tagView.setClickDebouncedDelay(100L) {
                    selectHistoryTag(i)
                }
            }
        }
        //难度
        hardLayout?.removeAllViews()
        // This loop follows the same pattern, for difficulty.
        hardTags?.forEachIndexed { i, t ->
            createTagView(t).also { tagView ->
                if (t.selected) {
                    hardIndex = i
                    setSelectedStyle(tagView)
                } else {
                    setNormalStyle(tagView)
                }
                hardLayout?.addView(tagView)
                tagView.setClickDebouncedDelay(100L) {
                    selectHardTag(i)
                }
            }
        }
        //付费
        payLayout?.removeAllViews()
        // This loop follows the same pattern, for pay.
        payTags?.forEachIndexed { i, t ->
            createTagView(t).also { tagView ->
                if (t.selected) {
                    payIndex = i
                    setSelectedStyle(tagView)
                } else {
                    setNormalStyle(tagView)
                }
                payLayout?.addView(tagView)
                tagView.setClickDebouncedDelay(100L) {
                    selectPayTag(i)
                }
            }
        }
    }

    override fun usesFixedWidth(): Boolean = true

    private fun createTagView(tag: SelectableTag): UIRoundTextView {
        val screenWidth = resources.displayMetrics.widthPixels
        return UIRoundTextView(requireContext()).apply {
            setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
            text = tag.tag?.name
            // The width lets four tags fit in one row. For example, with dpToPx(1) equal to 3 on a
            // 1080 px wide screen, (1080 - 39*3 - 45*2) / 4 = 873 / 4 = 218 px after integer
            // division.
            width = (screenWidth - dpToPx(13) * 3 - dpToPx(15) * 2) / 4 // 屏幕宽度减去左右边距（15dp*2） 减去间距的宽度(13dp*3) 平分为4份
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setIsRadiusAdjustBounds(true)
            //省略号
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine(true)
            layoutParams
        }
    }

    /**
     * Moves the type selection to index by flagging and styling the new tag, then clearing the
     * flag and style of the old one. Picking the current index, or having no layout, does nothing.
     * An index past the list styles no new view, but the old tag is still cleared and the index is
     * still stored.
     */
    private fun selectTypeTag(index: Int) {
        if (typeIndex == index) {
            return
        }
        val typeLayout = typeLayout ?: return
        val tagView = typeLayout.getChildAt(index) as? UIRoundTextView
        typeTags?.getOrNull(index)?.selected = true
        setSelectedStyle(tagView)
        if (typeIndex != -1) {
            typeTags?.getOrNull(typeIndex)?.selected = false
            setNormalStyle(typeLayout.getChildAt(typeIndex) as? UIRoundTextView)
        }
        typeIndex = index
    }

    /**
     * Follows the same steps as selectTypeTag, for the difficulty group.
     */
    private fun selectHardTag(index: Int) {
        if (hardIndex == index) {
            return
        }
        val hardLayout = hardLayout ?: return
        val tagView = hardLayout.getChildAt(index) as? UIRoundTextView
        hardTags?.getOrNull(index)?.selected = true
        setSelectedStyle(tagView)
        if (hardIndex != -1) {
            hardTags?.getOrNull(hardIndex)?.selected = false
            setNormalStyle(hardLayout.getChildAt(hardIndex) as? UIRoundTextView)
        }
        hardIndex = index
    }

    /**
     * Follows the same steps as selectTypeTag, for the history group.
     */
    private fun selectHistoryTag(index: Int) {
        if (historyIndex == index) {
            return
        }
        val historyLayout = historyLayout ?: return
        val tagView = historyLayout.getChildAt(index) as? UIRoundTextView
        historyTags?.getOrNull(index)?.selected = true
        setSelectedStyle(tagView)
        if (historyIndex != -1) {
            historyTags?.getOrNull(historyIndex)?.selected = false
            setNormalStyle(historyLayout.getChildAt(historyIndex) as? UIRoundTextView)
        }
        historyIndex = index
    }

    /**
     * Follows the same steps as selectTypeTag, for the pay group.
     */
    private fun selectPayTag(index: Int) {
        if (payIndex == index) {
            return
        }
        val payLayout = payLayout ?: return
        val tagView = payLayout.getChildAt(index) as? UIRoundTextView
        payTags?.getOrNull(index)?.selected = true
        setSelectedStyle(tagView)
        if (payIndex != -1) {
            payTags?.getOrNull(payIndex)?.selected = false
            setNormalStyle(payLayout.getChildAt(payIndex) as? UIRoundTextView)
        }
        payIndex = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.resources?.displayMetrics
    }

    /**
     * Because the listener is dropped here, an instance that is shown again must be given
     * submitListener again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        submitListener = null
    }

    /**
     * Undoes taps that were not submitted. On the first resume the applied indexes are still 0, so
     * a group whose arguments flagged another tag has its selection moved to the first tag.
     */
    override fun onResume() {
        super.onResume()
        //恢复之前选中
        selectHistoryTag(appliedHistoryIndex)
        selectHardTag(appliedHardIndex)
        selectTypeTag(appliedTypeIndex)
        selectPayTag(appliedPayIndex)
    }

    override fun onStart() {
        super.onStart()
        // 获取bottom sheet的根视图
        val bottomSheet = view?.parent as? View ?: return

        // 展开bottom sheet
        try {
            // BottomSheetBehavior.from throws when the view has no such behavior. The catch turns
            // that into null, so the ?. skips setting the state.
            BottomSheetBehavior.from(bottomSheet)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // 自定义数据类，用于标记是否选中
    data class SelectableTag(
        val tag: TagManager.Tag?,
        var selected: Boolean
    ) : android.os.Parcelable {
        /**
         * Fields are read in the same order writeToParcel writes them: first the tag, then one
         * byte, where any non-zero value means selected.
         */
        constructor(parcel: android.os.Parcel) : this(
            parcel.readParcelable(TagManager.Tag::class.java.classLoader),
            parcel.readByte() != 0.toByte()
        ) {
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeParcelable(tag, flags)
            parcel.writeByte(if (selected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR is how this class supplies the creator that Parcelable
         * needs.
         */
        companion object CREATOR : android.os.Parcelable.Creator<SelectableTag> {
            override fun createFromParcel(parcel: android.os.Parcel): SelectableTag {
                return SelectableTag(parcel)
            }

            override fun newArray(size: Int): Array<SelectableTag?> {
                return arrayOfNulls(size)
            }
        }
    }

}
