/*
 * After an action on a user, marks that user as shared if it succeeded and the fragment uses its
 * limit-relation adapter. It adds the id to sharedIdList and redraws the whole list.
 */
package app.chat.invite

import com.zenmelin.oao.module.share.LimitRelationInviteListFragment
import com.zenmelin.oao.module.share.ShareUser

class SelectedUserConsumer(
    val shareFragment: LimitRelationInviteListFragment,
    val user: ShareUser
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success && shareFragment.adapter is LimitRelationInviteListFragment.LimitRelationInviteAdapter) {
            shareFragment.sharedIdList.add(user.id)
            shareFragment.adapter?.notifyDataSetChanged()
        }
    }
}
