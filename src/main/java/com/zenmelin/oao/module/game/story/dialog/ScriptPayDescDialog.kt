package com.zenmelin.oao.module.game.story.dialog

import android.content.Context
import app.ui2.AlertDialog2
import com.zenmelin.oao.R

/**
 * Explains the paid-script mark of a room row (owner icon / score); only the OK button closes it.
 */
class ScriptPayDescDialog(context: Context) : AlertDialog2(context) {

    override fun getDefaultTitle(): CharSequence? = "付费剧本"

    override fun getDefaultCancelText(): CharSequence? = null

    override fun getDefaultContentLayoutId(): Int = R.layout.scc_story_pay_desc
}
