/*
 * Shows a non-cancelable end-of-game panel that lists the players in a vertical list, with a close
 * button whose label counts down. initData starts a 10-second countdown, and the remaining seconds
 * are written into the cancel label through updateCountdown. FinishedPlayerAdapter binds each
 * GameUser to a numbered row with an avatar, a shortened name and a note.
 */
package app.island.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.util.GlideImageUtils
import app.format.getProfileDisplayName
import app.model3.GameUser
import app.ui2.AlertDialog2

class GameFinishedDialog(
    context: Context,
    users: List<GameUser>
) : AlertDialog2(context) {

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_island_game_finished

    override fun getDefaultTitle(): CharSequence? = null

    override fun getDefaultCancelText(): CharSequence = "关闭"

    override fun getDefaultOkText(): CharSequence? = null

    /**
     * Back presses and outside taps are both turned off after the base setup, so the user leaves
     * through the cancel button rather than by accident.
     */
    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    /**
     * Receives the remaining seconds from the countdown started in initData; with 7 seconds left
     * the label reads the close text followed by (7S).
     */
    override fun updateCountdown(seconds: Int) {
        cancelButton?.text = "关闭（${seconds}S）"
    }

    private val adpater = FinishedPlayerAdapter(users)

    override fun onViewCreated(contentView: android.view.View) {
        super.onViewCreated(contentView)
        contentView.findViewById<RecyclerView>(R.id.recyclerView)?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = adpater
        }
    }

    override fun initData() {
        startCountdown(10)
    }

    private class FinishedPlayerAdapter(
        data: List<GameUser>
    ) : BaseQuickAdapter<GameUser, BaseViewHolder>(R.layout.item_island_game_finished, data) {

        /**
         * Row numbers start at 2, so adapter position 0 shows "2" and position 3 shows "5". Names
         * longer than three characters are cut to three plus "..", so "Islander" becomes "Isl..".
         * A null display name shows as empty.
         */
        override fun convert(holder: BaseViewHolder, item: GameUser) {
            val position = holder.adapterPosition
            holder.setText(R.id.numView, (position + 2).toString())
            val avatar = holder.getView<android.widget.ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(mContext, item.avatar, avatar)
            var name = item.getProfileDisplayName() ?: ""
            if (name.length > 3) {
                name = name.take(3) + ".."
            }
            holder.setText(R.id.nameView, name)
            holder.setText(R.id.roleView, item.note)
            holder.setGone(R.id.roleView, !item.note.isNullOrEmpty())
        }
    }
}
