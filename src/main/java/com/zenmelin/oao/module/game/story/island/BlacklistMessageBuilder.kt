/*
 * Shows an alert dialog telling the user they are blacklisted and cannot create questions. It is
 * used as a function and is called with the text to append to the fixed notice.
 */
package com.zenmelin.oao.module.game.story.island

import android.text.SpannableStringBuilder
import com.zenmelin.oao.manager.ResultCache.ResultData
import com.zenmelin.oao.util.DialogUtils
import app.listener.DialogButtonListener

class BlacklistMessageBuilder(
    private val resultData: ResultData,
    private val activity: IslandPublishActivity
) : (SpannableStringBuilder) -> Unit {
    override fun invoke(builder: SpannableStringBuilder) {
        val resultMsg = resultData.msg
        val isMsgEmpty = resultMsg.isNullOrEmpty()

        val displayBuilder = SpannableStringBuilder("你已被加入黑名单，无法新建题目，如有疑问请联系官方:\n")
            .append(builder)

        // Uses the server's msg when it is non-empty. Otherwise it shows the built notice with the
        // passed text appended.
        val content: CharSequence = if (isMsgEmpty) displayBuilder else (resultData.msg ?: displayBuilder)

        DialogUtils.createAlertDialog(
            activity, false,
            "提示", content, "确定", null,
            DialogButtonListener(activity, 4),
            null)
    }


}
