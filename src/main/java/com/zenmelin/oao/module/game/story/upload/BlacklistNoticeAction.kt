/*
 * Shows a blacklist alert once it is invoked with contact text: it builds a fixed notice ending in
 * that text, but shows the server message from resultData instead when that message is non-empty.
 * The dialog cannot be cancelled, and its OK listener goes to the fragment if the secondary
 * constructor set one, otherwise to the activity.
 */
package com.zenmelin.oao.module.game.story.upload

import android.text.SpannableStringBuilder
import com.zenmelin.oao.manager.ResultCache.ResultData
import com.zenmelin.oao.util.DialogUtils
import app.quiz.StoryUploadClickListener
import app.quiz.UploadEditDialogListener

class BlacklistNoticeAction(private val resultData: ResultData, private val activity: UserStoryUploadActivity?
) : (SpannableStringBuilder) -> Unit {
    /**
     * Only the secondary constructor sets this; when it is non-null, invoke uses the fragment's
     * activity and returns before the activity branch.
     */
    private var fragment: ScriptUploadFragment? = null

    /** The fragment form: the notice shows on the fragment's activity and its OK goes to the fragment. */
    constructor(resultData: ResultData, fragment: ScriptUploadFragment) : this(resultData, null) {
        this.fragment = fragment
    }

    override fun invoke(contact: SpannableStringBuilder) {
        val msg = resultData.msg
        val notice = SpannableStringBuilder("你已被加入黑名单，无法投稿，如有疑问请联系官方:\n").append(contact)
        val fragment = fragment
        if (fragment != null) {
            DialogUtils.createAlertDialog(fragment.mActivity, false, "提示", if (msg.isNullOrEmpty()) notice else msg, "确定", null, UploadEditDialogListener(fragment, 1), null)
            return
        }
        DialogUtils.createAlertDialog(
            activity, false,
            "提示",
            if (msg.isNullOrEmpty()) notice else msg,
            "确定", null,
            StoryUploadClickListener(activity, 4), null
        )
    }
}
