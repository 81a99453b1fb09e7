/*
 * Shows vote results in a list and counts down from timeoutSeconds on the ok button. onViewCreated
 * attaches VoteResultAdapter to the RecyclerView, then onContentReady fills it with cards and
 * starts the countdown. Back and outside touches cannot close it. Each row shows a number, avatar,
 * shortened name, role note and the seat numbers in that entry's data.
 */
package app.island.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.island.VoteData
import app.format.getProfileDisplayName
import app.story.RoomManager
import app.ui2.AlertDialog2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.island.dialog.VoteSeatNumView
import com.zenmelin.oao.util.GlideImageUtils

class VoteResultDialog(
    context: Context,
    val cards: List<VoteData>? = null,
    val timeoutSeconds: Long = 15L
) : AlertDialog2(context) {

    val adapter = VoteResultAdapter()

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onContentReady() {
        adapter.setNewData(cards)
        // The base countdown then calls updateCountdown with the seconds left.
        startCountdown(timeoutSeconds)
    }

    override fun updateCountdown(seconds: Int) {
        // Puts the remaining seconds into the ok label, e.g. 12 gives the label with 12S.
        okButton?.text = "确认（${seconds}S）"
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_island_vote_result
    }

    override fun getDefaultTitle(): CharSequence? {
        return "投票结果"
    }

    override fun getDefaultOkText(): CharSequence? {
        return "确认"
    }

    override fun getDefaultCancelText(): CharSequence? {
        // No cancel label is supplied.
        return null
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    class VoteResultAdapter : BaseQuickAdapter<VoteData, BaseViewHolder>(R.layout.item_island_vote_result) {
        override fun convert(helper: BaseViewHolder, item: VoteData) {
            helper.setText(R.id.numView, item.num.toString())
            GlideImageUtils.loadImage(mContext, item.user?.avatar, helper.getView<ImageView>(R.id.avatarView))
            val nickName = item.user?.getProfileDisplayName() ?: ""
            // Names over three characters keep three and gain "..", e.g. a five-character name
            // shows three characters plus ".."; shorter names show whole.
            val name = if (nickName.length > 3) {
                nickName.take(3) + ".."
            } else {
                nickName
            }
            helper.setText(R.id.nameView, name)
            helper.setText(R.id.roleView, item.user?.note)
            // privacy is true only when the note is non-empty and the viewer owns the room or the
            // user is flagged. With this BaseViewHolder, setGone treats true as visible, so the
            // note shows only in that case.
            val privacy = (item.user?.note?.isNotEmpty() ?: false)
                    && (RoomManager.isSelfOwner() || (item.user?.flagged ?: false))
            helper.setGone(R.id.roleView, privacy)
            // Passes this entry's vote data to the seat view.
            helper.getView<VoteSeatNumView>(R.id.voteNumView).setNewData(item.data)
        }
    }
}
