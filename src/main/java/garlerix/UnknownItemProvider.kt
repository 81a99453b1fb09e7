/*
 * Replaces the post body with a fixed message asking the user to update the app. It also hides the
 * operate bar and, through convert, the more button.
 */
package garlerix

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse

class UnknownItemProvider: PostItemProvider() {

    override fun viewType(): Int {
        return 99
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_with_unknown
    }

    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {
        // Passing true makes the content view visible, which overrides convert hiding it when the
        // post has no content.
        helper.setGone(R.id.content, true)
        helper.setText(R.id.content, "未知类型，请更新到最新版本查看~")
    }

    override fun canShowMore(helper: BaseViewHolder, data: PersonalDynamicResponse): Boolean {
        return false
    }

}
