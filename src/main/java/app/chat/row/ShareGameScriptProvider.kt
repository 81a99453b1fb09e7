/*
 * Renders shared game-script rows. Each row has the row user's bubble style, a recommendation
 * sentence around the script name, difficulty and tag chips, and a star rating. Row type 28
 * selects the sent layout and any other value the received one, and the row type is also the view
 * type.
 */
package app.chat.row

import android.widget.TextView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.ShareGameScriptMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.PraiseStarView
import com.zenmelin.oao.widget.ScriptTagLayout
import io.rong.imlib.model.Message

class ShareGameScriptProvider(private val rowType: Int) : TimestampMessageProvider() {

    override fun layout(): Int {
        return if (rowType == 28) {
            R.layout.row_chat_share_game_script_send
        } else {
            R.layout.row_chat_share_game_script_receive
        }
    }

    override fun viewType(): Int {
        return rowType
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val contentView = helper.getView<TextView>(R.id.label)
        val content: ShareGameScriptMessage = msg.content as ShareGameScriptMessage
        // When user is null, applyBubble receives a null bubble id.
        ImManager.InstanceHolder.instance.conversationItemProvider.applyBubble(contentView, user?.bubbleId)
        contentView.run {
            val utils = SpanUtils.with(this)
            utils.append("我刚玩了")
            // The foreground color applies only to the segment just appended, so only the
            // bracketed script name is colored.
            utils.append("《${content.scriptName}》").setForegroundColor(0xff40d26d.toInt())
            utils.append("，推荐给大家~")
            utils.create()
        }
        val tagLayout = helper.getView<ScriptTagLayout?>(R.id.tagLayout)
        // The tag layout is looked up as nullable and skipped when absent. The difficulty is
        // passed as its string form.
        tagLayout?.apply {
            setTags(content.scriptDifficulty.toString(), content.scriptTags)
        }
        val starView: PraiseStarView = helper.getView(R.id.starView)
        // A score of zero or below hides the stars; a positive score shows that many selected
        // stars.
        if (content.score > 0) {
            starView.selectedCount = content.score
            starView.setVisibleIf(true)
        } else {
            starView.setVisibleIf(false)
        }
    }

}
