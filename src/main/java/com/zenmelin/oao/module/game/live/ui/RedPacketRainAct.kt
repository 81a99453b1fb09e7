/*
 * Lets the user pick one red-packet option from a three-column grid before a payment step.
 * bindData attaches the adapter and asks the presenter to load the list for the current live room
 * and user. The presenter answers through onRedPacketListCallback, which either fills the grid or
 * closes the screen. The selection lives only in the adapter, and the pay button reads it before
 * showing a processing dialog.
 */
package com.zenmelin.oao.module.game.live.ui

import android.support.v7.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.RedPacket
import com.zenmelin.oao.ktx.pick
import com.zenmelin.oao.ktx.setClickDebounced
import app.live.room.LiveRoomManager
import com.zenmelin.oao.module.game.live.ui.contract.LiveContract
import com.zenmelin.oao.module.game.live.ui.contract.LivePresenter
import com.zenmelin.oao.util.DialogUtils

class RedPacketRainAct : TitleBarMVPActivity<LiveContract.Presenter>(), LiveContract.RedPacketView {

    companion object {}

    private var btnPay: View? = null
    private var recyclerView: RecyclerView? = null

    private var loadingDialog: AlertDialog? = null
    private val itemAdapter = RedPacketAdapter()

    override fun bindView() {
        super.bindView()
        btnPay = findViewById(R.id.btn_pay)
        recyclerView = findViewById(R.id.recyclerView)
    }

    override fun bindData() {
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = GridLayoutManager(this, 3)
        recyclerView?.adapter = itemAdapter

        presenter()?.init(LiveRoomManager.instance.roomNo, LiveRoomManager.instance.userId)
    }

    /**
     * Passes null as the first view and registers this activity only as the red-packet view.
     */
    override fun createPresenter(): LivePresenter = LivePresenter(null, redPacketView = this)

    override fun setLayoutId(): Int = R.layout.activity_redpacket_rain

    override fun bindEvent() {
        btnPay?.setClickDebounced {
            // Blocks payment until a grid item has been tapped, because selectedIndex stays -1
            // until then.
            if (itemAdapter.getSelectedItem() == null) {
                showToast("请选择红包")
                return@setClickDebounced
            }
            loadingDialog = DialogUtils.showProcessingDialog(this, "正在处理", true)
        }
    }

    override fun onRedPacketListCallback(result: Boolean, data: List<RedPacket>?, error: String?) {

        // An empty list is handled like a failure, so the user never sees a blank grid.
        if (result && (data?.isNotEmpty() == true)) {
            itemAdapter.setNewData(data)
        } else {
            showToast(error ?: "红包列表获取失败")
            // The isFinishing check avoids calling finish again on an activity that is already
            // closing.
            if (!isFinishing) finish()
        }

    }

    private class RedPacketAdapter : BaseQuickAdapter<RedPacket, BaseViewHolder>(R.layout.item_redpacket_rain) {

        /**
         * Holds the position of the tapped item, or -1 before the first tap.
         */
        private var selectedIndex = -1

        init {
            setOnItemClickListener { adapter, _, position ->
                selectedIndex = position
                // Redraws every row, not just the tapped one, so the previously selected item
                // loses its selected state.
                adapter.notifyDataSetChanged()
            }
        }

        fun getSelectedItem(): RedPacket? {
            return (selectedIndex != -1).pick(getItem(selectedIndex), null)
        }

        override fun convert(helper: BaseViewHolder, item: RedPacket) {
            helper.setText(R.id.text, "${item.count}钻石")
            helper.setText(R.id.text1, "￥${item.price}")
            // Each bind works out selection again from the adapter position, so a recycled view
            // doesn't keep a stale state.
            helper.itemView.isSelected = (helper.adapterPosition == selectedIndex)

            val textColor = helper.itemView.isSelected.pick(0xff9d5b00.toInt(), 0xffffffff.toInt())
            helper.setTextColor(R.id.text1, textColor)
        }

    }


}
