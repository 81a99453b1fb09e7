/*
 * Runnable that carries one of two jobs, chosen by its constructor and tagged in type. Type 0
 * toasts a label on the share friend list and marks a row selected when a message is given,
 * optionally mirroring the mark in the search list. Type 1 forwards the stored arguments to the IM
 * client's connect call. The fields are shared by both jobs, so their meaning depends on type.
 */
package app.chat.invite

import com.zenmelin.oao.module.share.FriendSearchListFragment
import com.zenmelin.oao.module.share.ShareFriendListFragment
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.RongCoreClientImpl
import io.rong.imlib.model.ConnectOption
import io.rong.imlib.model.Message

class ShareUpdateTask : Runnable {

    /**
     * 0 for the list update, 1 for connect; run treats any non-zero value as connect.
     */
    val type: Int
    val target: Any?
    val argument: Any?
    val msg: Any?
    val number: Int
    val flag: Boolean

    constructor(
        fragment: ShareFriendListFragment,
        labelText: String?,
        callback: Message?,
        index: Int,
        condition: Boolean
    ) {
        this.type = 0
        this.target = fragment
        this.argument = labelText
        this.msg = callback
        this.number = index
        this.flag = condition
    }

    constructor(
        client: RongCoreClientImpl,
        msgRes: ConnectOption?,
        isMessage: Boolean,
        callbackFlag: Int,
        callback: IRongCoreCallback.ConnectCallback?
    ) {
        this.type = 1
        this.target = client
        this.argument = msgRes
        this.flag = isMessage
        this.number = callbackFlag
        this.msg = callback
    }

    override fun run() {
        if (this.type == 0) {
            val fragment = this.target as ShareFriendListFragment
            val labelText = this.argument as String?
            val callback = this.msg as Message?
            val index = this.number
            val condition = this.flag
            fragment.showToast(labelText)
            // Only when a message was given is the row at index added to the selected set and
            // redrawn.
            if (callback != null) {
                val adapter = fragment.adapter
                if (adapter is ShareFriendListFragment.ListAdapter) {
                    adapter.selectedPositions.add(index)
                    adapter.notifyItemChanged(index)
                }
            }
            if (condition) {
                val searchFragment = fragment.searchFragment
                // The search list is updated only while its fragment is attached; a search adapter
                // of another type makes the cast throw.
                val isValid = searchFragment != null && searchFragment.isAdded
                if (isValid) {
                    val searchAdapter = searchFragment!!.adapter as FriendSearchListFragment.ListAdapter
                    searchAdapter.selectedPositions.add(index)
                    searchAdapter.notifyItemChanged(index)
                }
            }
        } else {
            val client = this.target as RongCoreClientImpl
            // A null option from the second constructor throws on this non-null cast.
            val msgRes = this.argument as ConnectOption
            val isMessage = this.flag
            val callbackFlag = this.number
            val connectCallback = this.msg as IRongCoreCallback.ConnectCallback?
            client.connect(msgRes, isMessage, callbackFlag, connectCallback)
        }
    }
}
