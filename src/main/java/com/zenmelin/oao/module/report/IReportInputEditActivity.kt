/*
 * Reuses the story upload edit screen for entering report text, swapping only its layout. start
 * launches it for a result from a fragment: style and title are always put, content only when
 * non-empty, and the transition animation is replaced with anim_none.
 */
package com.zenmelin.oao.module.report

import android.content.Intent
import app.base.BaseFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity

class IReportInputEditActivity : UserStoryUploadEditActivity() {

    companion object {

        fun start(
            fragment: BaseFragment,
            requestCode: Int,
            style: UserStoryUploadEditActivity.EditStyle?,
            title: String?,
            content: String?
        ) {
            val intent = Intent(fragment.context, IReportInputEditActivity::class.java)
            intent.putExtra("style", style)
            if (!content.isNullOrEmpty()) {
                intent.putExtra("content", content)
            }
            intent.putExtra("title", title)
            fragment.startActivityForResult(intent, requestCode)
            fragment.requireActivity().overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_report_input_edit

}
