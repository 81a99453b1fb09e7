/*
 * Shows a three-column grid of stage rewards passed in the fragment arguments under "data", and
 * lets the user highlight one by tapping it. initData must read the list before initViews runs,
 * since initViews hands it to the adapter once. A tap stores the position in the adapter and
 * rebinds every row, so only that row gets the selected background.
 */
package com.zenmelin.oao.module.gifts

import app.avatar.loadImage
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.StellarStageReward
import app.store.PropUtils

class StarshipGiftRewardPreviewListFragment : BaseFragment() {

    companion object {

    }

    private var recyclerView: RecyclerView? = null
    /**
     * Null when the argument is missing, and the adapter then receives null.
     */
    private var rewardList: ArrayList<StellarStageReward>? = null
    private val listAdapter = ListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_starship_gift_reward_preview_list
    }

    override fun getPageName(): String {
        return "AssistGiftRewardPreviewListFragment"
    }

    override fun setupWidgets() {
        listAdapter.setOnItemClickListener { _, _, position ->
            listAdapter.selectedIndex = position
            // A full rebind is needed so the previously selected row also loses its highlight.
            listAdapter.notifyDataSetChanged()
        }
    }

    override fun bindData() {

    }

    override fun initViews(rootView: View?) {
        recyclerView = rootView?.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView?.adapter = listAdapter.apply {
            setNewData(rewardList)
        }
    }

    override fun initData(bundle: Bundle?) {
        rewardList = arguments?.getParcelableArrayList("data")
    }

    class ListAdapter : BaseQuickAdapter<StellarStageReward, BaseViewHolder>(R.layout.item_starship_gift_reward_preview_list) {

        /**
         * -1 means nothing is selected. Values are data positions, which do not count header rows.
         */
        var selectedIndex = -1

        override fun convert(holder: BaseViewHolder, item: StellarStageReward) {
            val iconView = holder.getView<ImageView>(R.id.iconView)
            val nameView = holder.getView<TextView>(R.id.nameView)
            // The metadata returned by loadImage supplies the reward's name and type;
            // PropUtils.buildDayText turns the type and amount into the suffix.
            val meta = iconView.loadImage(item.id)
            nameView.text = "${meta?.name}${PropUtils.buildDayText(meta?.type, item.amount.toString())}"
            // layoutPosition counts header rows, so the header count is subtracted first: with one
            // header, layoutPosition 3 is data index 2.
            if (holder.layoutPosition - headerLayoutCount == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.astral_bg_gift_xuanze_h)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.astral_bg_prop_xuanze_n)
            }
        }

    }
}
