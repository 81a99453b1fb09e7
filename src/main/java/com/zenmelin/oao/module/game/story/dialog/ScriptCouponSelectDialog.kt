/*
 * Dialog that lists the user's script coupons from UserBagManager in a vertical RecyclerView,
 * built in code and added to the dialog's content layout. It has no title, and its OK button uses
 * its own text. The adapter owns the current pick as a meta id and redraws every row when the pick
 * changes. Each row shows the coupon's icon and name, both looked up by meta id, along with its
 * amount and formatted expiry.
 */
package com.zenmelin.oao.module.game.story.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.MetaDataManager
import app.avatar.loadImage
import app.bag.UserBagManager
import app.store.PropUtils
import app.ui2.AlertDialog2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.data.PropItemsSimple

/**
 * Lists the script coupons in the bag; a tap picks one (a second tap on it drops the pick). The OK
 * listener reads the pick from listAdapter.selectedMetaId.
 */
class ScriptCouponSelectDialog(context: Context) : AlertDialog2(context) {

    /**
     * The coupon chosen before the dialog opened.
     */
    var selectedMetaId: String? = null

    /**
     * Public and nullable; onViewCreated attaches whatever adapter this holds and fills it, and a
     * null here leaves the list empty.
     */
    var listAdapter: CouponListAdapter? = CouponListAdapter()

    override fun getDefaultTitle(): CharSequence? = null

    override fun getDefaultOkText(): CharSequence? = "确定"

    /**
     * Builds the list only after the base dialog view exists, then fills it from the bag. If
     * contentLayout is null, the list is never added to the dialog.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = listAdapter
        contentLayout?.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listAdapter?.setNewData(UserBagManager.getScriptCoupons())
    }

    class CouponListAdapter : BaseQuickAdapter<PropItemsSimple, BaseViewHolder>(R.layout.item_select_gift_coupon_board) {

        /**
         * Meta id of the picked coupon, or null for none; convert compares each row's metaId
         * against it.
         */
        var selectedMetaId: String? = null

        init {
            // Tapping the picked row clears the pick, and tapping any other row moves the pick
            // there. For example, with A picked, a tap on A gives null and a tap on B gives B. A
            // null item ends the click with no change. The whole list is redrawn because both the
            // old and the new picked rows need rebinding.
            setOnItemClickListener { adapter, _, position ->
                val item = getItem(position) ?: return@setOnItemClickListener
                selectedMetaId = if (selectedMetaId == item.metaId) null else item.metaId
                adapter.notifyDataSetChanged()
            }
        }

        override fun convert(helper: BaseViewHolder, item: PropItemsSimple) {
            helper.getView<ImageView>(R.id.icon).loadImage(item.metaId)
            helper.setText(R.id.nameView, MetaDataManager.getNameById(item.metaId))
            // The amount is shown after a multiplication sign, so an amount of 3 reads ×3.
            helper.setText(R.id.amountView, "×" + item.amount)
            helper.setText(R.id.expTimeView, PropUtils.formatValidTime(item.expT))
            // The picked coupon gets a light green tint.
            val selected = item.metaId == selectedMetaId
            // Both the selected state and the background are set on every bind, so a recycled row
            // never keeps another row's tint; the colour's alpha byte 0x1F is 31 of 255.
            helper.itemView.isSelected = selected
            helper.itemView.setBackgroundColor(if (selected) 0x1F57D47B else Color.TRANSPARENT)
        }
    }
}
