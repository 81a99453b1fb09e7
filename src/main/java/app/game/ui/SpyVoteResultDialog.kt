/*
 * Shows vote results in a dialog that back presses and outside touches cannot close, with a
 * countdown on the OK button. The items list goes into ResultAdapter in initData. Each VoteData
 * row shows its number, the voter's avatar and display name, and a VoteSeatNumView filled with
 * item.data. updateCountdown rewrites the OK label with the seconds left.
 */
package app.game.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.island.VoteData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.island.dialog.VoteSeatNumView
import com.zenmelin.oao.util.GlideImageUtils
import app.ui2.AlertDialog2
import app.format.getProfileDisplayName

class SpyVoteResultDialog(context: Context,
                          private val items:List<VoteData>? = null,
                          private val countdown: Long = 15) : AlertDialog2(context) {
    /**
     * Built with the dialog, so initData and onViewCreated share one instance whichever runs
     * first.
     */
    private val resultAdapter = ResultAdapter()

    override fun getLayoutId(): Int {
        return R.layout.dialog_spy_vote_result
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // With both off, the dialog closes only through its own buttons or code.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun getDefaultTitle(): CharSequence {
        return "投票结果"
    }

    override fun initData() {
        // A null items list leaves the adapter empty; with the default countdown, the timer starts
        // at 15.
        resultAdapter.setNewData(items)
        startCountdown(countdown)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.also {rv ->
            rv.adapter = resultAdapter
            rv.layoutManager = LinearLayoutManager(rv.context)
        }
    }

    override fun getDefaultCancelText(): CharSequence? {
        return null
    }

    override fun updateCountdown(s: Int) {
        // For s = 9 the label reads 确认（9S）.
        okButton?.text = "确认（${s}S）"
    }

    override fun getDefaultOkText(): CharSequence {
        return "确认"
    }

    class ResultAdapter : BaseQuickAdapter<VoteData, BaseViewHolder>(R.layout.item_spy_vote_result) {

        override fun convert(helper: BaseViewHolder, item: VoteData) {
            helper.setText(R.id.numView, item.num.toString())
            val avatarView = helper.getView<ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(mContext, item.user?.avatar, avatarView)
            // A missing user or name shows an empty string.
            helper.setText(R.id.nameView, item.user?.getProfileDisplayName() ?: "")

            helper.getView<VoteSeatNumView>(R.id.voteNumView).setNewData(item.data)
        }
    }
}
