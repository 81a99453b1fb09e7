package com.zenmelin.oao.module.home

import com.zenmelin.oao.http.result.FriendResponse
import android.os.Bundle

/**
 * The following (type 1) and followers (type 3) pages of FriendHomeFragment. Each load of the list
 * is reported to refreshListener.
 */
class FriendFollowingFragment : FriendSearchFollowingFragment() {

    interface RefreshListener {
        fun onRefresh()
    }

    var refreshListener: RefreshListener? = null

    override fun onItemsLoaded(items: List<FriendResponse.Simple>) {
        super.onItemsLoaded(items)
        refreshListener?.onRefresh()
    }

    companion object {
        fun newInstance(type: Int, uid: String?): FriendFollowingFragment {
            return FriendFollowingFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("uid", uid)
                }
            }
        }
    }
}
