/*
 * A click handler that opens the relationship list for the user shown in a user info fragment. The
 * user is converted from the fragment's detail data and is null when no detail is held.
 * requireContext needs the fragment to be attached.
 */
package app.usercenter.dynamic

import android.view.View
import com.zenmelin.oao.module.relationship.ui.RelationshipListActivity
import com.zenmelin.oao.module.usercenter.ui.UserInfoFragment
import app.chat.mapper.toSimpleUser

class RelationshipClickHandler(
    private val fragment: UserInfoFragment
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val context = fragment.requireContext()
        val user = fragment.userDetail?.userDetail?.toSimpleUser()
        RelationshipListActivity.start(context, user)
    }

}
