/*
 * Binds a script card below the shared header: title, question, difficulty tags and a card
 * background driven by questionCard. A post without a script returns before any of this, so the
 * more button keeps convert's hidden state. canShowMore is false, which keeps the operate bar
 * hidden.
 */
package garlerix

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.widget.ScriptTagLayout

/**
 * 剧本
 */
class ScriptItemProvider : PostItemProvider() {

    override fun viewType(): Int {
        return 12
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_with_script
    }

    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {
        val script = data.script
        if (script == null) {
            return
        }

        // Overrides convert, so the more button shows only on the signed-in user's own posts.
        helper.setGone(R.id.more, data.userId == UserSession.getInstance().userId)

        helper.setText(R.id.title, script.title)
        helper.setText(R.id.desc, script.question)
        helper.getView<ScriptTagLayout>(R.id.tagLayout).setTagIds(script.difficulty, false, script.tags)

        // Both the background view and the question text are passed in, so their look follows
        // questionCard.
        CardViewHelper.bindCardState(script.questionCard, helper.getView(R.id.backgroundView), helper.getView(R.id.desc), R.drawable.bg_normal_card_selected)

        helper.addOnClickListener(R.id.scriptLayout)
    }

    override fun canShowMore(helper: BaseViewHolder, data: PersonalDynamicResponse): Boolean {
        return false
    }

}
