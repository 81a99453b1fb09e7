/*
 * Reuses the parent edit screen for group settings fields. start launches it for a result, passes
 * style, title and an optional content, and suppresses the transition animation. The title bar's
 * start button asks for confirmation before leaving when contentChanged is true.
 */
package com.zenmelin.oao.module.family

import android.app.Activity
import android.content.Intent
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.util.DialogUtils
import app.net.DialogClickHandler
import app.net.DialogDismissListener

class GroupSettingsEditActivity : UserStoryUploadEditActivity() {
    companion object {
        fun start(
            activity: Activity,
            requestCode: Int,
            style: UserStoryUploadEditActivity.EditStyle?,
            titleName: String?,
            content: String?
        ) {
            val intent = Intent(activity, GroupSettingsEditActivity::class.java)
            intent.putExtra("style", style)
            // The "content" extra is added only for non-empty text, so null and "" both leave it
            // absent; style and title are always put, even when null.
            when {
                !content.isNullOrEmpty() -> intent.putExtra("content", content)
            }
            intent.putExtra("title", titleName)
            activity.startActivityForResult(intent, requestCode)
            val animNone = R.anim.anim_none
            // The same no-op animation is used for enter and exit, replacing the default
            // transition.
            activity.overridePendingTransition(animNone, animNone)
        }
    }

    override fun initListener() {
        super.initListener()
        // Assigned after super.initListener(), so this is the last start-view listener set.
        titleBar?.setStartViewClickListener {
            // Unchanged content goes straight back; changed content first shows a two-button alert
            // handled by DialogClickHandler and DialogDismissListener.
            if (contentChanged) {
                DialogUtils.createAlertDialog(
                    this, false,
                    "提示",
                    "内容已修改，是否确定放弃编辑？",
                    "确定",
                    "继续编辑",
                    DialogClickHandler(this, 7),
                    DialogDismissListener(8)
                )
            } else {
                onBackPressed()
            }
        }
    }
}
