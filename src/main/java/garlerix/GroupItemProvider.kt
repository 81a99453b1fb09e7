/*
 * Binds the group card of a feed row after PostItemProvider.convert has bound the shared header
 * and text. A group whose id is missing or looks like a placeholder is shown as disbanded, with a
 * fixed icon and a count of 0. Otherwise the group's name, description, member count, location and
 * avatar are shown.
 */
package garlerix

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.GlideImageUtils

class GroupItemProvider : PostItemProvider() {

    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {
        val group = data.group

        // Runs after convert's canShowMore check, so it overrides that hidden state: the more
        // button shows only on posts written by the signed-in user.
        helper.setGone(R.id.more, data.userId == UserSession.getInstance().userId)

        // Every single-character id, "0" included, falls into the disbanded branch, as does "-1".
        // For example, id "7" is shown as disbanded while "12" is not.
        if (group == null || group.id.isNullOrEmpty() || group.id.length <= 1 || group.id == "0" || group.id == "-1") {
            helper.setText(R.id.title, "已解散")
            helper.setText(R.id.desc, "该群已解散啦呜呜呜呜呜")
            helper.setText(R.id.count, "0")
            helper.setVisible(R.id.location, false)

            helper.getView<ImageView>(R.id.avatar).setImageResource(R.drawable.icon_group_jiesan)
        } else {
            helper.setText(R.id.title, group.name)
            helper.setText(R.id.desc, group.desc)
            helper.setText(R.id.count, group.memNum.toString())
            // An empty location is made invisible rather than gone, so it keeps its space in the
            // layout.
            helper.setVisible(R.id.location, !group.location.isNullOrEmpty())
            helper.setText(R.id.location, group.location)

            GlideImageUtils.loadImage(helper.getView<ImageView>(R.id.avatar).context, group.avatar, helper.getView(R.id.avatar))
        }
        // Registered in both branches, so a disbanded card still reports clicks.
        helper.addOnClickListener(R.id.groupLayout)
    }

    override fun canShowMore(helper: BaseViewHolder, data: PersonalDynamicResponse): Boolean {
        return false
    }

    override fun viewType(): Int {
        return 13
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_with_group
    }

}
