/*
 * Shows a live room's mic-arrangement queue and keeps it in step with room events. The
 * constructor's user list seeds ArrangeUserAdapter in initData. After that, onMicrophoneManage
 * adds or removes queue entries as server messages arrive. After every change, refreshArrangeState
 * re-reads LiveRoomManager and seatLookup to decide which of text, label and btn_ok are shown and
 * which listener callback the button fires. Row buttons reach the listener through the child-click
 * handler set in bindListeners.
 */
package app.live.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Defined.User
import com.zenmelin.wolf.common.protocol.Room
import de.hdodenhof.circleimageview.CircleImageView
import app.live.room.LiveRoomListener
import app.live.room.LiveRoomManager
import app.live.room.isManagerStatus
import app.live.seat.SeatManager
import app.ui2.BaseDialog
import app.util.AppUtils
import app.util2.ToastUtil
import app.format.getProtocolUserDisplayName
import views.setRight

class LiveArrangeDialog(
    context: Context,
    list : List<User>?,
    val listener: LiveRoomListener?,
    val seatLookup: SeatManager?,
): BaseDialog(context) {

    private val userAdapter = ArrangeUserAdapter()
    /**
     * The list is copied into a new mutable list, so adapter add and remove calls never change the
     * caller's list.
     */
    private val initialUsers: MutableList<User>? = list?.toMutableList()

    private var recyclerView: UIRecyclerView? = null
    private var text: TextView? = null
    private var label: TextView? = null
    private var btn_ok: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_arrange_user
    }

    override fun initData() {
        userAdapter.setNewData(initialUsers)
        refreshArrangeState()
    }

    /**
     * Queue edits match users by userId. Any op not handled below is ignored.
     */
    fun onMicrophoneManage(msg: Room.SMicrophoneManage) {
        when(msg.op) {
            // This uses toPosition.user, not targetUser, because the user who has just taken a
            // seat leaves the queue.
            Defined.MicrophoneOp.ARRANGE -> {
                var index = -1
                for ((i, user) in userAdapter.data.withIndex()) {
                    if (msg.toPosition.user.userId == user.userId) {
                        index = i
                        break
                    }
                }
                if (index >= 0) {
                    userAdapter.remove(index)
                }
                refreshArrangeState()
            }

            Defined.MicrophoneOp.REQUEST_FOR_ARRANGE -> {
                var index = -1
                for ((i, user) in userAdapter.data.withIndex()) {
                    if (msg.targetUser.userId == user.userId) {
                        index = i
                        break
                    }
                }
                // The user is appended only when absent, so a repeated request never lists the
                // same user twice.
                if (index < 0) {
                    userAdapter.addData(msg.targetUser)
                }
                refreshArrangeState()
            }
            Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE -> {
                refreshArrangeState()
            }
            Defined.MicrophoneOp.CANCEL_FOR_ARRANGE, Defined.MicrophoneOp.DELETE_FROM_ARRANGE -> {
                var index = -1
                for ((i, user) in userAdapter.data.withIndex()) {
                    if (msg.targetUser.userId == user.userId) {
                        index = i
                        break
                    }
                }
                if (index >= 0) {
                    userAdapter.remove(index)
                }
                refreshArrangeState()
            }
            // Ending arrangement closes the dialog rather than clearing the list.
            Defined.MicrophoneOp.END_ARRANGE -> {
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * Picks one of three states: room controller (first branch), a viewer with no seat, or a
     * viewer already seated. It runs after every data change because the queue-position text
     * depends on the current adapter order.
     */
    private fun refreshArrangeState() {
        // This branch shows the controller's controls. The button toggles arrangement mode, and
        // its text follows LiveRoomManager.isArrange.
        if (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated()) {
            text?.setVisibleIf(false)
            label?.setVisibleIf(false)

            btn_ok?.setVisibleIf(true)
            btn_ok?.setText(if (LiveRoomManager.isArrange) {
                "关闭排麦"
            } else {
                "开启排麦"
            })
            btn_ok?.setClickDebouncedDelay(350) {
                if (LiveRoomManager.isArrange) {
                    listener?.onGameStart()
                } else {
                    // Turning arrangement on needs at least one seat. With seatsCount 0, only a
                    // toast is shown and the listener is not called.
                    val count = LiveRoomManager.seatsCount
                    if (count > 0) {
                        listener?.onLiveStart()
                    } else {
                        ToastUtil.showShortToast("排麦模式下位置数量不能设置为0")
                    }
                }
            }
        } else {
            // This is null both when the user holds no seat and when seatLookup itself is null.
            val seatIndex = seatLookup?.findSeatOf(UserSession.getInstance().getUserId())
            if (seatIndex == null) {
                var index = -1
                for ((i , u) in userAdapter.data.withIndex()) {
                    val isCurrent = AppUtils.isCurrentUserId(u.userId)
                    if (isCurrent) {
                        index = i
                        break
                    }
                }

                if (index >= 0) {
                    text?.setVisibleIf(true)
                    label?.setVisibleIf(false)

                    // The position shown is 1-based, so a user at adapter index 2 sees 3.
                    text?.text = "我的麦序 ${index + 1}"
                    btn_ok?.setVisibleIf(true)
                    btn_ok?.text = "取消排麦"
                    btn_ok?.setClickDebouncedDelay(350) {
                        listener?.onSeatsRefreshed()
                    }
                } else if (index < 0) {
                    text?.setVisibleIf(false)
                    label?.setVisibleIf(false)

                    btn_ok?.setVisibleIf(true)
                    btn_ok?.text = "加入排麦"
                    btn_ok?.setClickDebouncedDelay(350) {
                        listener?.onLiveEnded()
                    }
                }
            } else {
                text?.setVisibleIf(false)
                label?.setVisibleIf(true)
                btn_ok?.setVisibleIf(false)

                // The button's handler is cleared as well, so the hidden button keeps no action
                // from an earlier state.
                btn_ok?.setOnClickListener(null)
            }
        }
    }

    override fun onViewCreated(view: View) {
        recyclerView = findViewById(R.id.recyclerView)
        text = findViewById(R.id.text)
        label = findViewById(R.id.label)
        btn_ok = findViewById(R.id.btn_ok)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(view.context)
            adapter = userAdapter
            setEmptyText("暂无人排麦")
            setUseEmptyViewImm(true)
        }
    }

    override fun bindListeners() {
        // Both row buttons were registered in convert through addOnClickListener. Clicks on any
        // other child view do nothing here.
        userAdapter.setChildClickDebounced { adapter, view, position ->
            val user = adapter.getItem(position) as User
            if (view.id == R.id.btn_remove) {
                listener?.onUserLeft(user)
            } else if (view.id == R.id.btn_up) {
                listener?.onUserKicked(user)
            }
        }
    }

    class ArrangeUserAdapter: BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_live_arrange_user) {

        /**
         * Both flags are evaluated once, when the dialog constructs the adapter, and not again on
         * each bind.
         */
        private val canManage = LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated()
        private val canArrangeSelf = LiveRoomManager.userStatus.isManagerStatus()

        override fun convert(helper: BaseViewHolder, item: User) {
            val avatarView = helper.getView<CircleImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(mContext, item.avatar, avatarView)
            helper.setText(R.id.nameView, getProtocolUserDisplayName(item))
            helper.getView<TextView>(R.id.nameView).setRight(
                NumberDisplayUtils.getSexIconRes(item.sex),
                tint = true
            )
            helper.addOnClickListener(R.id.btn_remove, R.id.btn_up)

            // A viewer with manager status may remove any entry except other managers. A viewer
            // with canManage may remove anyone.
            val remove = canManage || (canArrangeSelf && !LiveRoomManager.isManager(item.userId))
            val up = canManage || canArrangeSelf

            // setGone shows the view when the flag is true and sets it to GONE otherwise.
            helper.setGone(R.id.btn_remove, remove)
            helper.setGone(R.id.btn_up, up)
        }
    }
}
