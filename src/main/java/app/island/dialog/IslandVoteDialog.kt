/*
 * Shows a vote dialog that the user cannot dismiss by the back button or by touching outside it,
 * and it works in two modes. In mode 0 the host picks which seated players may vote. In mode 1 a
 * player casts a vote under a countdown. VoteAdapter draws one row per GamePosition and keeps the
 * working selection in selectedPlayers. When OK is pressed, the dialog reads that list and hands
 * it to the GameRoomPresenter for a check before closing. In mode 0 a confirmed pick is copied
 * into the caller's selectedNames list, so the caller sees the result through that shared list.
 */
package app.island.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.setDelayClickListener

import de.hdodenhof.circleimageview.CircleImageView

import app.ui2.AlertDialog2

import app.format.getProfileDisplayName
import app.model3.GamePosition
import app.story.view.GameRoomPresenter
import app.util2.ToastUtil

import app.text.StringUtil

/**
 * seconds is read only in mode 1, where it seeds both the countdown and the first OK label.
 * selectedNames is written only after a confirmed mode-0 pick.
 */
class IslandVoteDialog(
    context: Context,
    private val mode: Int = 0,
    val callback: GameRoomPresenter?,
    private val positions: List<GamePosition>,
    private val selectedNames: MutableList<String>? = null,
    private val seconds: Int = -1,
) : AlertDialog2(context) {

    /**
     * Built at construction, before any view exists; onViewCreated later attaches it to the
     * RecyclerView.
     */
    private val adapter = VoteAdapter(mode, positions, selectedNames)

    private var recyclerView: RecyclerView? = null
    private var descView: TextView? = null

    override fun getDefaultTitle(): CharSequence {
        return "发起投票"
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_island_vote_ticket
    }

    override fun getDefaultOkText(): CharSequence {
        return "确认"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "取消"
    }

    /**
     * Rewrites the OK label with the given count in the same format initData uses for the starting
     * value, e.g. 12 gives 确认（12S）.
     */
    override fun updateCountdown(countdown: Int) {
        this.okButton?.text = "确认（${countdown}S）"
    }

    override fun onDialogCreated(dialog: Dialog, window: Window) {
        super.onDialogCreated(dialog, window)
        // With both flags off, back presses and outside taps do not close the dialog, so it ends
        // only through the button handlers below.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Only modes 0 and 1 set texts, and any other mode keeps the defaults above. descView is
     * assigned in onViewCreated, and the safe call skips its text while it is still null.
     */
    override fun initData() {
        when (mode) {
            0 -> {
                this.titleView?.text = "发起投票"
                this.cancelButton?.text = "取消"
                this.okButton?.text = "确认"
                this.descView?.text = "选择可进行投票的玩家，投票结果所有玩家可见"
            }

            1 -> {
                // Only mode 1 is timed; the OK label below starts from the same seconds value that
                // updateCountdown later replaces.
                startCountdown(seconds.toLong())
                this.titleView?.text = "投票"
                this.cancelButton?.text = "弃权"
                this.okButton?.text = "确认（${seconds}S）"
                this.descView?.text = "请进行投票，投票结果所有玩家可见"
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        this.recyclerView = view.findViewById(R.id.recyclerView)
        this.descView = view.findViewById(R.id.descView)
        recyclerView?.run {
            adapter = this@IslandVoteDialog.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Both modes read the adapter's live selection. If callback is null, the check below yields
     * false and the dialog stays open.
     */
    override fun onOkClick(view: View) {
        val selects = adapter.selectedPlayers
        val presenter = callback
        when (mode) {
            0 -> {
                if (selects.isEmpty()) {
                    ToastUtil.showToastIfReady("还没有选中可进行投票的玩家")
                    return
                }
                // The dialog closes only when the presenter accepts the whole selection; otherwise
                // it stays open with the picks intact.
                val checkAll = presenter?.isAllReady(selects) == true
                if (checkAll) {
                    // The list is refilled in place rather than reassigned, so the caller holding
                    // this list sees the confirmed picks.
                    selectedNames?.run {
                        clear()
                        addAll(selects)
                    }
                    TrackingReporter.reportType(68)
                    dismiss()
                }
            }

            1 -> {
                if (selects.isEmpty()) {
                    ToastUtil.showToastIfReady("没有选中任何人")
                    return
                }
                // Only the first selected uid counts as the vote, e.g. a selection of [a, b] votes
                // for a.
                val target = selects[0]
                val checkName = presenter?.checkName(target) == true
                if (checkName) {
                    dismiss()
                }
            }
        }
    }

    /**
     * In mode 1, cancelling means abstaining: the dialog closes and a confirmation alert follows.
     * The alert's two buttons get DialogButtonListener instances tagged 0 and 1, each holding this
     * dialog.
     */
    override fun onCancelClick(view: View) {
        when (mode) {
            1 -> {
                dismiss()
                DialogUtils.createAlertDialog(
                    context,
                    false,
                    "提示",
                    "是否放弃投票？",
                    "确认",
                    "取消",
                    DialogButtonListener(this, 0),
                    DialogButtonListener(this, 1)
                )
            }

            else -> {
                dismiss()
            }
        }
    }

    class VoteAdapter(
        mode: Int,
        positions: List<GamePosition>,
        voteNames: MutableList<String>?,
    ) :
        BaseQuickAdapter<GamePosition, BaseViewHolder>(
            R.layout.item_island_vote_ticket,
            positions
        ) {

        /**
         * Despite its name, this flag is simply mode 0. It also decides whether rows start
         * preselected and whether role notes show for unflagged users.
         */
        val singleSelect = mode == 0

        /**
         * Mode 0 starts from a copy of voteNames, or from every seated user's uid when none was
         * passed, so edits here leave the caller's list alone until OK. Mode 1 starts empty.
         */
        val selectedPlayers = if (singleSelect) {
            if (voteNames != null) {
                ArrayList(voteNames)
            } else {
                ArrayList(positions.mapNotNull { it.user?.uid })
            }
        } else {
            arrayListOf()
        }

        override fun convert(helper: BaseViewHolder, item: GamePosition) {
            helper.setText(R.id.numView, item.seatNum.toString())
            val avatarView = helper.getView<CircleImageView>(R.id.avatarView)
            val user = item.user
            GlideImageUtils.loadImage(
                mContext,
                user?.avatar,
                avatarView
            )
            // Names longer than 3 characters are cut with StringUtil.truncate(3, …) and get ..
            // appended, e.g. a 6-character name. A name of 3 characters or fewer, or the empty
            // string for a seat with no user, shows as is.
            val tempName = user?.let { getProfileDisplayName(it) } ?: ""
            val name = if (tempName.length > 3) {
                "${StringUtil.truncate(3, tempName)}.."
            } else tempName
            helper.setText(R.id.nameView, name)
            helper.setText(R.id.roleView, user?.note)
            // The role row shows only when the note is non-empty and either the user is flagged or
            // the dialog is in mode 0; setGone hides it otherwise.
            val visible = !user?.note.isNullOrEmpty()
            helper.setGone(R.id.roleView, visible && (user?.flagged == true || singleSelect))
            val checkboxView = helper.getView<ImageView>(R.id.checkbox)
            // An empty seat gives a null uid, which is never in the list, so empty seats render
            // unselected.
            val contains =
                selectedPlayers.isNotEmpty() && selectedPlayers.contains(user?.uid)
            // Colors and border are set in both branches because rows are recycled and would
            // otherwise keep a previous row's highlight.
            if (contains) {
                checkboxView.setImageResource(R.drawable.ui_btn_xuanxiang2)
                helper.setTextColor(R.id.nameView, 0xff40d26d.toInt())
                helper.setTextColor(R.id.numView, 0xff40d26d.toInt())
                avatarView.borderColor = 0xff40d26d.toInt()
            } else {
                checkboxView.setImageResource(R.drawable.ui_btn_xuanxiang)
                helper.setTextColor(R.id.nameView, 0xffffffff.toInt())
                helper.setTextColor(R.id.numView, 0xffffffff.toInt())
                avatarView.borderColor = 0
            }
            // A new listener is set on every bind so a recycled row points at its current item.
            helper.itemView.setDelayClickListener(
                CardSelectClickListener(
                    this,
                    item
                )
            )
        }
    }
}
