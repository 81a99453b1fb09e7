/*
 * Collects plagiarism details for a report: a grid of source options (one selectable at a time),
 * plus author, name, a free-text source and a supplementary note. Each of the four text fields
 * opens the input editor with its own request code, 1 to 4. onActivityResult routes the returned
 * text back by that code and updates the counters for the two 50-character fields. getExtras reads
 * the selection and texts when it is called, so it reflects whatever the user last confirmed.
 */
package com.zenmelin.oao.module.report

import com.zenmelin.oao.ktx.childViews
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import app.base.BaseFragment
import app.message.ExtraProvider
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity

class SoupPlagiarizeReportFragment : BaseFragment(), ExtraProvider {
    companion object {}

    private lateinit var gridLayout: GridLayout
    private lateinit var otherView: TextView
    private lateinit var otherCountView: TextView
    private lateinit var authorView: TextView
    private lateinit var nameView: TextView
    private lateinit var replenishView: TextView
    private lateinit var replenishCountView: TextView

    /**
     * Index of the selected grid child, or -1 while none is chosen; it is used only to clear the
     * previous selection.
     */
    private var selectedIndex = -1

    override fun getPageName(): String {
        return "ReportSoupPlagiarizeFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_soup_plagiarize
    }

    override fun initViews(view: View) {
        gridLayout = view.findViewById(R.id.type_gridLayout)
        otherView = view.findViewById(R.id.otherView)
        otherCountView = view.findViewById(R.id.other_count_view)
        authorView = view.findViewById(R.id.authorView)
        nameView = view.findViewById(R.id.nameView)
        replenishView = view.findViewById(R.id.replenishView)
        replenishCountView = view.findViewById(R.id.replenish_count_view)
    }

    override fun setupWidgets() {
        val childViews = gridLayout.childViews
        childViews.forEachIndexed { index, view ->
            view.setClickDebounced {
                // Deselecting the previous child first leaves one option selected after each tap;
                // tapping the same option deselects and then reselects it, so it stays on.
                if (selectedIndex != -1 && selectedIndex < childViews.size) {
                    (childViews[selectedIndex] as TextView).isSelected = false
                }
                val textView = it as TextView
                textView.isSelected = true
                selectedIndex = index
                // The free-text input is only shown for the entry with an empty label
                if (textView.text.toString() == "") {
                    // These checks skip toggling when the state already matches; otherView and its
                    // counter always change together.
                    if (otherView.visibility != View.VISIBLE) {
                        otherView.setVisibleIf(true)
                        otherCountView.setVisibleIf(true)
                    }
                } else {
                    if (otherView.visibility == View.VISIBLE) {
                        otherView.setVisibleIf(false)
                        otherCountView.setVisibleIf(false)
                    }
                }
            }
        }
        otherView.setClickDebouncedDelay(350L) {
            // Code 1 opens a multi-line source description of up to 50 characters, 127 dp tall,
            // with its label shown.
            IReportInputEditActivity.start(
                this, 1, UserStoryUploadEditActivity.EditStyle(
                    showLabel = true, maxCount = 50, maxLines = -1, height = 127.dpToPx(),
                    hint = "请详细描述可供查找的来源（${50}字）", contentGravity = Gravity.START
                ), "", otherView.text.toString()
            )
        }
        authorView.setClickDebouncedDelay(350L) {
            // Codes 2 and 3 share the same single-line, 15-character style for author and name.
            IReportInputEditActivity.start(
                this, 2, UserStoryUploadEditActivity.EditStyle(
                    showLabel = false, maxCount = 15, maxLines = 1, height = 40.dpToPx(),
                    hint = "", contentGravity = Gravity.START or Gravity.CENTER_VERTICAL
                ), "", authorView.text.toString()
            )
        }
        nameView.setClickDebouncedDelay(350L) {
            IReportInputEditActivity.start(
                this, 3, UserStoryUploadEditActivity.EditStyle(
                    showLabel = false, maxCount = 15, maxLines = 1, height = 40.dpToPx(),
                    hint = "", contentGravity = Gravity.START or Gravity.CENTER_VERTICAL
                ), "", nameView.text.toString()
            )
        }
        replenishView.setClickDebouncedDelay(350L) {
            // Code 4 opens the supplementary note in the same 50-character multi-line style as
            // code 1.
            IReportInputEditActivity.start(
                this, 4, UserStoryUploadEditActivity.EditStyle(
                    showLabel = true, maxCount = 50, maxLines = -1, height = 127.dpToPx(),
                    hint = "", contentGravity = Gravity.START
                ), "", replenishView.text.toString()
            )
        }
    }

    override fun bindData() {
    }

    override fun getExtras(): Map<String, Any> {
        // source stays empty when no grid child is selected; the selection is read from
        // isSelected, not from selectedIndex.
        var source = ""
        (gridLayout.childViews.find { it.isSelected } as? TextView)?.let {
            source = it.text.toString()
            // A selected option with an empty label takes its source from the otherView text
            // instead, which matches the option that reveals that input.
            if (source == "") {
                source = otherView.text.toString()
            }
        }
        return mapOf(
            "source" to source,
            "author" to authorView.text.toString(),
            "name" to nameView.text.toString(),
            "replenish" to replenishView.text.toString()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit changes nothing, counters included.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // A missing extra yields an empty string, so the field is cleared and its counter reads
        // 0/50.
        val content = data?.getStringExtra("content") ?: ""
        when (requestCode) {
            1 -> {
                // The counter shows the returned length over 50, so 12 characters gives "12/50".
                otherCountView.text = content.length.toString() + "/50"
                otherView.text = content
            }

            2 -> authorView.text = content

            3 -> nameView.text = content

            4 -> {
                replenishCountView.text = content.length.toString() + "/50"
                replenishView.text = content
            }
        }
    }
}
