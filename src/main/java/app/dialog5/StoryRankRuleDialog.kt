/*
 * Shows the rank rules layout under the title "熬汤人排行", with a cancel button labelled "关闭" (close)
 * and an empty OK text.
 */
package app.dialog5

import android.content.Context
import com.zenmelin.oao.R
import app.ui2.AlertDialog2

class StoryRankRuleDialog(context: Context): AlertDialog2(context) {
    override fun getDefaultContentLayoutId(): Int {
        return R.layout.fragment_story_rank_rule
    }

    override fun getDefaultOkText(): CharSequence {
        return ""
    }

    override fun getDefaultTitle(): CharSequence {
        return "熬汤人排行"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "关闭"
    }
}
