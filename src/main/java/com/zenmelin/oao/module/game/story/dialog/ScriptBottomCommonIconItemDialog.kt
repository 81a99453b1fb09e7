/*
 * Bottom-sheet dialog that shows ListItem entries in a horizontal row of icon-and-text cells and
 * reports the tapped one. The items travel in the fragment arguments, while extra and
 * onItemSelected are plain fields. A tap dismisses the dialog, optionally posts a ListItemEvent
 * when setEventBus(true) was called, then invokes onItemSelected with the item and extra.
 */
package com.zenmelin.oao.module.game.story.dialog

import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetDialogFragment
import app.game.story2.ListItemEvent
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import org.greenrobot.eventbus.EventBus

open class ScriptBottomCommonIconItemDialog : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * The list goes into arguments under "items", but extra is only assigned to the field.
         */
        fun newInstance(
            list: ArrayList<ListItem>,
            extra: Map<String, Any>? = null,
        ): ScriptBottomCommonIconItemDialog {
            return ScriptBottomCommonIconItemDialog().apply {
                this.extra = extra
                arguments = Bundle().apply {
                    putParcelableArrayList("items", list)
                }
            }
        }
    }

    class ItemAdapter(
        list: List<ListItem>,
    ) : BaseQuickAdapter<ListItem, BaseViewHolder>(
        R.layout.item_script_bottom_common_icon_item,
        list
    ) {

        override fun convert(helper: BaseViewHolder, item: ListItem) {
            val tv = helper.getView<TextView>(R.id.itemView)
            tv.text = item.text
            ViewTintHelper.setTopDrawable(tv, item.icon)
            // Spacing after every item except the last one
            val p = tv.layoutParams as ViewGroup.MarginLayoutParams
            // With three items, positions 0 and 1 get a 52dp right margin and position 2 gets 0.
            p.rightMargin = if (itemCount - 1 > helper.adapterPosition) dpToPx(52) else 0
            tv.layoutParams = p
        }
    }

    private var itemAdapter: ItemAdapter? = null
    var extra: Map<String, Any>? = null
    /**
     * Receives the tapped item and extra, or an empty map when extra is null.
     */
    var onItemSelected: ((ListItem, Map<String, Any>) -> Unit)? = null

    override fun getLayoutResId() = R.layout.dialog_script_bottom_common_icon_item

    /**
     * Reuses any existing arguments so the "items" list put there by newInstance is kept.
     */
    fun setEventBus(boolean: Boolean) {
        arguments = (arguments ?: Bundle()).apply {
            putBoolean("eventBus", boolean)
        }
    }

    /**
     * Final so subclasses cannot skip clearing the callback, which must be set again if the view
     * is recreated.
     */
    final override fun onDestroyView() {
        onItemSelected = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing "items" yields an empty list and an empty row.
        val listenData = arguments?.getParcelableArrayList<ListItem>("items") ?: emptyList()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is created only if the layout has the RecyclerView; otherwise itemAdapter
        // stays null and no click handler is attached.
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
            itemAdapter = ItemAdapter(listenData)
            it.adapter = itemAdapter
        }

        // Taps within 350 ms of each other are collapsed by the debounced listener.
        this.itemAdapter?.setItemClickDebouncedDelay(350) { _, _, p ->
            itemAdapter?.let { adapter ->
                val response = adapter.getItem(p) as ListItem
                // Dismisses before notifying, allowing state loss so a tap after state saving does
                // not throw.
                dismissAllowingStateLoss()
                // The selection is also posted on the event bus when enabled via setEventBus
                val isPost = arguments?.getBoolean("eventBus") ?: false
                val extra = extra ?: emptyMap()
                if (isPost) {
                    // When enabled, the event is posted before the callback, so both can fire for
                    // one tap.
                    EventBus.getDefault().post(ListItemEvent(response, extra))
                }
                onItemSelected?.invoke(response, extra)
            }
        }
    }
}
