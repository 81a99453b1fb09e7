/*
 * Builds an invite list of online users inside a given view. The constructor sets up the recycler
 * view and wires the invite button. It then starts the online request at once; the result reaches
 * StrangeUserListConsumer on the main thread, and UserListEmptyConsumer handles errors. Tapping
 * invite records the row position in the adapter, redraws that row as invited, and sends a
 * CInviteFriend message through NettyFacade for that row's user.
 */
package com.zenmelin.oao.util.share

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.net.ApiClient
import app.avatar.applyAvatarFrame
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse.Simple
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room
import com.torreria.uix.UIRoundTextView
import app.format.getFriendDisplayName
import share.UserListEmptyConsumer
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class StrangeUserListLayer(view: View, val roomNo: String, val gameType: Int, val inviteType: Int, scriptId: String) {

    /**
     * The recycler view is held weakly, and every use goes through get(), so those calls do
     * nothing once it has been collected.
     */
    val recyclerViewRef = WeakReference(
        view.findViewById<UIRecyclerView?>(R.id.userRecyclerView)
    )

    val adapter = StrangeUserAdapter()

    init {
        recyclerViewRef.get()?.layoutManager = LinearLayoutManager(view.context)
        // The empty view stays off until StrangeUserListConsumer finds no usable data.
        recyclerViewRef.get()?.setUseEmptyViewImm(false)
        recyclerViewRef.get()?.setEmptyText("暂无可邀请的玩家")
        recyclerViewRef.get()?.adapter = adapter
        adapter.setChildClickDebounced { _, view, position ->
            if (view.id == R.id.btn_invite) {
                // The position is recorded before sending, so the row shows as invited even when
                // its item or userId is null and no message goes out.
                adapter.invitedPositions.add(position)
                adapter.notifyItemChanged(position)
                (adapter.getItem(position) as? Simple?)?.userId?.let {
                    // An unknown gameType number makes forNumber return null, so the message falls
                    // back to GameType.OAO.
                    NettyFacade.sendWithoutResult(
                        Room.CInviteFriend.newBuilder()
                            .setRoomNo(roomNo)
                            .setGameType(Defined.GameType.forNumber(gameType) ?: Defined.GameType.OAO)
                            .setInviteType(inviteType)
                            .setUserId(it)
                            .build()
                    )
                }
            }
        }
        ApiClient.getApiService().online(5, scriptId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                StrangeUserListConsumer(this),
                UserListEmptyConsumer(this)
            )
    }

    class StrangeUserAdapter: BaseQuickAdapter<Simple, BaseViewHolder>(R.layout.layout_online_user_share) {

        /**
         * Holds the adapter positions that have been invited; convert checks it against
         * adapterPosition to choose each row's button state.
         */
        val invitedPositions = arrayListOf<Int>()

        override fun convert(helper: BaseViewHolder, item: Simple?) {
            item?.let {
                val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
                val nameView = helper.getView<NickNameView>(R.id.nameView)
                val inviteBtn = helper.getView<UIRoundTextView>(R.id.btn_invite)
                avatarView.applyAvatarFrame(it.avatar, it.headWear)
                nameView.setNick(NickNameView.NickNameInfo(it.getFriendDisplayName(), it.isVip, it.vipLevel, NickNameView.NickNameType.Default))
                // Invited rows get grey "已邀请" text and no click listener. Other rows get white
                // "邀请" text and register the child click that reaches the layer's handler.
                if (invitedPositions.contains(helper.adapterPosition)) {
                    inviteBtn.text = "已邀请"
                    inviteBtn.setTextColor(0xFF5A5A5A.toInt())
                    inviteBtn.setOnClickListener(null)
                } else {
                    inviteBtn.text = "邀请"
                    inviteBtn.setTextColor(0xFFFFFFFF.toInt())
                    helper.addOnClickListener(R.id.btn_invite)
                }
            }
        }

    }

}
