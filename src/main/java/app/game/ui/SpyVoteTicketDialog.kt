/*
 * Vote dialog that lists seats from positions and lets the player pick exactly one. A row tap
 * stores that user's uid in TicketAdapter.selectedNames and rebinds all rows to move the
 * highlight. OK reads that uid and asks game.isMuted. Only a true answer toasts, reports true
 * through confirmCallback and dismisses. The cancel button reports false and dismisses. The
 * countdown start comes from maxSelect.
 */
package app.game.ui

import android.content.Context
import android.view.View
import android.view.Window
import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.setDelayClickListener
import de.hdodenhof.circleimageview.CircleImageView
import app.config.SpyRoomView
import app.model3.GamePosition
import app.ui2.AlertDialog2
import app.format.getProfileDisplayName
import app.util2.ToastUtil

class SpyVoteTicketDialog(context: Context,
                          private val game:SpyRoomView?,
                          private val positions:List<GamePosition>,
                          private val selectedIds:List<String>? = null,
                          private val maxSelect:Int = -1) : AlertDialog2(context) {
    private var recyclerView: RecyclerView? = null
    private val adapter = TicketAdapter(positions)
    private var descView:TextView? = null
    /**
     * Receives true after a confirmed vote and false on cancel; while null, nobody is notified.
     */
    var confirmCallback: ((Boolean) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_spy_vote_ticket
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Back and outside touches are blocked, so every close passes through a button that
        // invokes the callback.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun getDefaultTitle(): CharSequence {
        return "发起投票"
    }

    override fun getDefaultCancelText(): CharSequence? {
        return "取消"
    }

    override fun getDefaultOkText(): CharSequence {
        return "确认"
    }

    override fun initData() {
        // The countdown start is taken from maxSelect; for maxSelect 10 the OK label starts as
        // 确认（10S）.
        val countdown = maxSelect
        startCountdown(countdown.toLong())
        titleView?.text = "投票"
        // Replaces the label from getDefaultCancelText; the button still runs onCancelClick.
        cancelButton?.text = "查看描述"
        okButton?.text = "确认（${countdown}S）"
        descView?.text = "请进行投票，投票结果所有玩家可见"
    }

    override fun updateCountdown(s: Int) {
        okButton?.text = "确认（${s}S）"
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        recyclerView = view.findViewById(R.id.recyclerView)
        descView = view.findViewById(R.id.descView)
        recyclerView?.also { rv ->
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(rv.context)
        }
    }

    override fun onOkClick(v: View) {
        val selectIds = adapter.selectedNames
        // No row tapped yet: toast only, dialog stays open.
        if(selectIds.isEmpty()){
            ToastUtil.showToastIfReady("请选择玩家进行投票")
        }else{
            (game?.isMuted(selectIds[0]) == true).also {
                if(it){
                    ToastUtil.showToastIfReady("投票完成")
                    confirmCallback?.invoke(true)
                    dismiss()
                }
            }
        }
    }

    /**
     * Reports false before dismissing, so the callback runs while the dialog is still showing.
     */
    override fun onCancelClick(v: View) {
        confirmCallback?.invoke(false)
        dismiss()
    }

    class TicketAdapter(list:List<GamePosition>) : BaseQuickAdapter<GamePosition, BaseViewHolder>(R.layout.item_spy_vote_ticket, list){
        /**
         * Holds the chosen uid; each tap clears it first, so it never has more than one entry.
         */
        val selectedNames = ArrayList<String>()

        override fun convert(helper: BaseViewHolder, item: GamePosition) {
            helper.setText(R.id.numView, item.seatNum.toString())
            val avatarView = helper.getView<CircleImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(mContext, item.user?.avatar, avatarView)
            helper.setText(R.id.nameView, item.user?.getProfileDisplayName() ?: "")

            val checkboxView = helper.getView<ImageView>(R.id.checkbox)
            // Rows whose user or uid is null never match, since only non-null uids are stored.
            if(selectedNames.isNotEmpty() && selectedNames.contains(item.user?.uid)){
                checkboxView.setImageResource(R.drawable.ui_btn_xuanxiang2)
                // The selected row uses one opaque color for name, number and avatar border;
                // others get white text and a transparent border.
                helper.setTextColor(R.id.nameView, 0xFF40D26D.toInt())
                helper.setTextColor(R.id.numView, 0xFF40D26D.toInt())
                avatarView.setBorderColor(0xFF40D26D.toInt())
            }else{
                checkboxView.setImageResource(R.drawable.ui_btn_xuanxiang)
                helper.setTextColor(R.id.nameView, 0xFFFFFFFF.toInt())
                helper.setTextColor(R.id.numView, 0xFFFFFFFF.toInt())
                avatarView.setBorderColor(0)
            }

            // The listener is reset on every bind; rows with a null uid cannot be selected, and
            // notifyDataSetChanged repaints all rows.
            helper.itemView.setDelayClickListener {
                item.user?.uid?.also {
                    selectedNames.clear()
                    selectedNames.add(it)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
