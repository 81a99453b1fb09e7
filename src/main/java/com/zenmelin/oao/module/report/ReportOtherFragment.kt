/*
 * Lets a user write a free-text report note. Tapping the text view opens an editor limited to
 * maxCount characters, and the text it returns is shown with a length counter. getExtras hands
 * that text to whoever collects the report. maxCount travels from newInstance through the fragment
 * arguments and defaults to 140.
 */
package com.zenmelin.oao.module.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.message.ExtraProvider
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity

class ReportOtherFragment: BaseFragment(), ExtraProvider {
    /**
     * Default limit, replaced in initData by the value stored through newInstance.
     */
    private var maxCount = 140
    companion object {
        fun newInstance(maxCount: Int): ReportOtherFragment {
            return ReportOtherFragment().apply {
                val bundle = Bundle()
                // This key must match the one read back in initData.
                bundle.putInt("maxCount", maxCount)
                arguments = bundle
            }
        }
    }

    private lateinit var otherView: TextView
    private lateinit var otherCountView: TextView


    override fun setupWidgets() {
        otherView.setClickDebouncedDelay(350L) {
            val style = UserStoryUploadEditActivity.EditStyle(
                showLabel = true,
                maxCount = maxCount,
                maxLines = -1,
                height = dpToPx(127),
                hint = "$maxCount",
                contentGravity = Gravity.START,
            )
            // Passes request code 1, the same value onActivityResult checks, together with the
            // text currently shown.
            IReportInputEditActivity.start(this@ReportOtherFragment, 1, style, "",  otherView.text.toString())
        }
    }

    override fun initViews(view: View) {
        otherView = view.findViewById(R.id.otherView)
        otherCountView = view.findViewById(R.id.other_count_view)
    }

    override fun initData(bundle: Bundle?) {
        // Reads the fragment arguments rather than the bundle parameter, and falls back to 140
        // when either the key or the arguments are missing.
        maxCount = arguments?.getInt("maxCount", 140) ?: 140
    }

    override fun getLayoutId(): Int = R.layout.fragment_report_others

    override fun getPageName(): String = "UReportOtherFragment"

    override fun bindData() {
        // The counter starts at zero until an edit result arrives in onActivityResult.
        otherCountView.text = "0/$maxCount"
    }

    override fun getExtras(): Map<String, Any> {
        val content = otherView.text.toString()
        return mapOf(
            "content" to content
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
           when (requestCode) {
               1 -> {
                   // A missing intent or extra yields an empty string, so the view is cleared and
                   // the counter reads 0/maxCount, e.g. 0/140.
                   val inputText = data?.getStringExtra("content") ?: ""
                   otherView.text = inputText
                   // Counts the text as it was set, e.g. 12 characters with the default limit
                   // shows 12/140.
                   otherCountView.text = "${otherView.text.length}/$maxCount"
               }
           }
        }
    }
}
