/*
 * Callback for a gift event on the share friend list. It plays the gift effect through the host
 * activity's share helper only when action info and a recipient are present and the host is a
 * ShareFragmentActivity.
 */
package app.chat.invite

import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.zenmelin.oao.module.share.ShareFriendListFragment

class GiftReceiveHandler(
    val fragment: ShareFriendListFragment
) : (GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit {

    override fun invoke(actionInfo: GiftActionInfo?, receive: GiftReceive, tags: Map<*, *>?) {
        // requireActivity throws if the fragment is detached, so this must run while it is
        // attached.
        val activity = fragment.requireActivity()
        if (actionInfo != null && receive.toUser != null && activity is ShareFragmentActivity) {
            activity.shareHelper?.showGiftEffect(receive)
        }
    }
}
