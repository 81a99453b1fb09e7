/*
 * Shows a single-line text field for a report. Tapping the field opens an input editor seeded with
 * the current text, and a successful result writes the edited text back. getExtras passes that
 * text on under the "content" key, which is the same key the report handlers read.
 */
package com.zenmelin.oao.module.report

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.message.ExtraProvider
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity

class RepeatedReportFragment : BaseFragment(), ExtraProvider {
    companion object {}

    private lateinit var nameView: TextView

    override fun getPageName(): String {
        return "UReportSoupRepeatFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_soup_repeated
    }

    override fun initViews(view: View) {
        nameView = view.findViewById(R.id.nameView)
    }

    override fun setupWidgets() {
        // Request code 3 must match the branch in onActivityResult, and the current text is passed
        // so editing resumes from it; input is capped at 15 characters on one line.
        nameView.setClickDebouncedDelay(350L) {
            IReportInputEditActivity.start(
                this, 3, UserStoryUploadEditActivity.EditStyle(
                    showLabel = false, maxCount = 15, maxLines = 1, height = 40.dpToPx(),
                    hint = "", contentGravity = Gravity.START or Gravity.CENTER_VERTICAL
                ), "", nameView.text.toString()
            )
        }
    }

    override fun bindData() {
    }

    override fun getExtras(): Map<String, Any> {
        return mapOf("content" to nameView.text.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor leaves the current text untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            3 -> {
                // A missing extra clears the field instead of keeping the old text.
                val source = data?.getStringExtra("content") ?: ""
                nameView.text = source
            }
        }
    }
}
