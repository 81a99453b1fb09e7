/*
 * Fills the shared alert dialog base with fixed rules content: each default (cancel label, rules
 * layout, title, OK label) comes from an overridden hook, and the base class builds the dialog
 * from them.
 */
package app.game.story2

import android.content.Context
import com.zenmelin.oao.R
import app.ui2.AlertDialog2

class RoomRulesDialog (context: Context) : AlertDialog2(context) {
    override fun getDefaultCancelText(): CharSequence {
        return "关闭"
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.fragment_self_story_tips
    }

    override fun getDefaultTitle(): CharSequence {
        return "建房说明"
    }

    override fun getDefaultOkText(): CharSequence {
        return ""
    }
}
