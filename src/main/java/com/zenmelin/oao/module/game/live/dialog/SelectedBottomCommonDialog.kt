/*
 * Bottom sheet that lists ListItem entries passed under the "items" argument and reports taps to
 * itemClickListener. The entry whose id equals selectedValue is drawn green and the others white.
 * The caller's params map is returned unchanged with each tapped item, so the caller can tell
 * which request the choice belongs to.
 */
package com.zenmelin.oao.module.game.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseBottomSheetDialogFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.dialog.ListItem

class SelectedBottomCommonDialog : BaseBottomSheetDialogFragment() {

    companion object {}

    var itemClickListener: ((entity: ListItem, params: Map<String, Any>?) -> Unit)? = null

    var params: Map<String, Any>? = null

    /**
     * selectedValue is only read when the view is created, so it must be set before the sheet is
     * shown.
     */
    var selectedValue: Int? = null

    private var adapter: ItemAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_selected_bottom_common
    }

    override fun onDestroyView() {
        // The listener is cleared before the view is torn down, so a rebuilt view has no callback
        // until one is assigned again.
        itemClickListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "items" argument yields an empty list and an empty sheet rather than a
        // failure.
        val list = arguments?.getParcelableArrayList<ListItem>("items")
            ?: emptyList<ListItem>()
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Inside apply, adapter refers to the RecyclerView's property, so the qualified this
            // is needed to also keep the adapter in the dialog field.
            adapter = ItemAdapter(list, selectedValue).also {
                this@SelectedBottomCommonDialog.adapter = it
            }
        }
        // If the RecyclerView is not found the field stays null and no click handler is attached.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = list[position]
            itemClickListener?.invoke(item, params)
        }
    }

    class ItemAdapter(data: List<ListItem>, private val selectedId: Int?) :
        BaseQuickAdapter<ListItem, BaseViewHolder>(R.layout.item_selected_bottom_common, data) {
        override fun convert(helper: BaseViewHolder, item: ListItem) {
            val textView = helper.getView<TextView>(R.id.itemView)
            textView.text = item.text
            // A null selectedId highlights nothing; otherwise only items with a matching id turn
            // green.
            if (selectedId != null && item.id == selectedId) {
                textView.setTextColor(0xff57D47B.toInt())
            } else {
                textView.setTextColor(0xffFFFFFF.toInt())
            }
        }
    }
}
