/*
 * Shows the blacklist alert for a blocked submission. When the result has no message, a fixed
 * blacklist notice is put in front of the passed-in text.
 */
package com.zenmelin.oao.module.game.story.upload

import android.text.SpannableStringBuilder
import app.quiz.UploadEditDialogListener
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.util.DialogUtils

class BlacklistNoticeAction(
    private val data: ResultCache.ResultData,
    private val fragment: ScriptUploadFragment
) : (SpannableStringBuilder) -> Unit {

    override fun invoke(builder: SpannableStringBuilder) {
        val isEmpty = data.msg.isNullOrEmpty()
        val prefix = "你已被加入黑名单，无法投稿，如有疑问请联系官方:\n"
        val newMsg = SpannableStringBuilder(prefix).append(builder)
        // A non-empty server message replaces the built notice entirely.
        val msg = if (isEmpty) newMsg else data.msg
        DialogUtils.showAlertDialog(fragment.mActivity, false, "提示", msg, "确定", null, UploadEditDialogListener(fragment, 1), null)
    }

}
