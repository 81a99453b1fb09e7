/*
 * Shows ListItem entries as a horizontal row of icon-labelled cells in a bottom sheet. A tap,
 * debounced, closes the sheet, posts a ListItemEvent on the default EventBus unless posting was
 * disabled, and then calls onItemClick. Items travel in the arguments bundle, while extras live
 * only in a field.
 */
package com.zenmelin.oao.module.basic

import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetDialogFragment
import app.game.story2.ListItemEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.dialog.ListItem
import org.greenrobot.eventbus.EventBus
import app.ui.ViewTintHelper
import androidx.core.view.updatePaddingRelative

open class OaoBottomCommonIconItemDialog : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Only the items go into arguments, and extras are kept in the field.
         */
        fun create(items: ArrayList<ListItem>, extras: Map<String, Any>): OaoBottomCommonIconItemDialog {
            val dialog = OaoBottomCommonIconItemDialog()
            dialog.extras = extras
            val bundle = Bundle()
            bundle.putParcelableArrayList("items", items)
            dialog.arguments = bundle
            return dialog
        }
    }

    class ItemAdapter(items: List<ListItem>) : BaseQuickAdapter<ListItem, BaseViewHolder>(com.zenmelin.oao.R.layout.item_bottom_common_icon_item, items) {

        override fun convert(helper: BaseViewHolder, item: ListItem) {
            val textView = helper.getView<TextView>(R.id.itemView)
            textView.text = item.text
            ViewTintHelper.setTopDrawable(textView, item.icon)

            // Horizontal padding narrows as the row fills: 2 items get 50dp per side, 3 get 35dp,
            // and 4 or more get 20dp. A single item keeps its layout padding.
            if (itemCount > 1) {
                val paddingDp = if (itemCount == 2) {
                    50
                } else if (itemCount == 3) {
                    35
                } else {
                    20
                }
                val space = dpToPx(paddingDp)
                textView.updatePaddingRelative(
                    start = space,
                    end = space
                )
            }

            val limitView = helper.getView<TextView>(R.id.vipLimitView)
            // The limit label appears only when vipLimit is positive, but its text is set in every
            // case.
            limitView.setVisibleIf(item.vipLimit > 0)
            limitView.text = item.limitTxt
        }

    }



    /**
     * Holds the adapter built in onViewCreated so the click handler can look up the tapped item.
     */
    var adapter : ItemAdapter? = null
    var extras: Map<String, Any>? = null
    var onItemClick: ((item: ListItem, extras: Map<String, Any>) -> Unit)? = null

    override fun getLayoutResId(): Int {
        return com.zenmelin.oao.R.layout.dialog_script_bottom_common_icon_item
    }

    /**
     * Adds the flag to whatever bundle is already there, so "items" survives. Call it after
     * create, which replaces arguments with a new bundle.
     */
    fun disableEventBus() {
        var args = arguments
        if (args == null) args = Bundle()
        args.putBoolean("eventBus", false)
        arguments = args
    }

    override fun onDestroyView() {
        // Dropping the callback here keeps a destroyed view from still holding the caller's
        // lambda.
        onItemClick = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing "items" list give an empty row.
        val items = arguments?.getParcelableArrayList<ListItem>("items") ?: emptyList()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = ItemAdapter(items).also {
                this@OaoBottomCommonIconItemDialog.adapter = it
            }
        }
        // Taps closer together than 350 ms are debounced, which keeps a double tap from firing two
        // events.
        adapter?.setItemClickDebouncedDelay(350L) { _, _, position ->
            val itemAdapter = this@OaoBottomCommonIconItemDialog.adapter
            if (itemAdapter != null) {
                val item = itemAdapter.getItem(position) as ListItem
                // The sheet is dismissed before any dispatch, so a handler that opens another
                // dialog is not covered by this one.
                dismissAllowingStateLoss()
                // A missing "eventBus" key reads as true, so posting happens unless
                // disableEventBus() set it false.
                val eventBus = arguments?.getBoolean("eventBus", true) ?: true
                // Null extras become an empty map, so listeners always receive a non-null map.
                val itemExtras = extras ?: emptyMap()
                if (eventBus) {
                    EventBus.getDefault().post(ListItemEvent(item, itemExtras))
                }
                onItemClick?.invoke(item, itemExtras)
            }
        }
    }
}
