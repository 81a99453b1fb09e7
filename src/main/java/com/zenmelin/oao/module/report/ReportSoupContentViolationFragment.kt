/*
 * Turns the children of a grid into a single-choice list. Tapping one marks it selected and clears
 * the previous choice. The option whose text is empty acts as the free-text choice and reveals an
 * input view with its counter. Tapping that view opens an editor capped at 50 characters, and
 * onActivityResult writes the result back into it. getExtras reports the selected option's text,
 * or the typed text with an isOther flag when the empty option is the one chosen.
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
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity

class ReportSoupContentViolationFragment: BaseFragment(), ExtraProvider {
    companion object {}

    private lateinit var optionsGridLayout: GridLayout
    private lateinit var otherView: TextView
    private lateinit var otherCountView: TextView

    /**
     * Position of the selected child in the grid, where -1 means nothing has been chosen yet.
     */
    private var selectedIndex = -1

    override fun setupWidgets() {
        val options = optionsGridLayout.childViews
        options.forEachIndexed { index, view ->
            view.setClickDebounced {
                // The bounds check guards the lookup before the previous choice is deselected.
                if (selectedIndex != -1 && selectedIndex < options.size) {
                    (options[selectedIndex] as TextView).isSelected = false
                }
                (it as TextView).isSelected = true
                selectedIndex = index
                // An option with empty text is the free-text choice, and only that option shows
                // the input view and counter.
                if (it.text.toString() == "") {
                    // Visibility is only switched when it would change, so repeated taps on the
                    // same kind of option leave the views as they are.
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
            // The limit of 50 is fixed here and has to agree with the counter text written in
            // onActivityResult.
            val style = UserStoryUploadEditActivity.EditStyle(
                showLabel = true,
                maxCount = 50,
                maxLines = -1,
                height = dpToPx(127),
                hint = "",
                contentGravity = Gravity.START,
            )
            // Request code 1 is the value that onActivityResult handles.
            IReportInputEditActivity.start(this, 1, style, "",  otherView.text.toString())
        }
    }

    override fun initViews(view: View) {
        optionsGridLayout = view.findViewById(R.id.options_gridLayout)
        otherView = view.findViewById(R.id.otherView)
        otherCountView = view.findViewById(R.id.other_count_view)
    }

    override fun getLayoutId(): Int = R.layout.fragment_report_soup_content_violation

    override fun getPageName(): String = "ReportSoupContentViolationFragment"


    override fun bindData() {

    }

    override fun getExtras(): Map<String, Any> {
        // The selection is read from each view's selected state, not from selectedIndex.
        val selectTv = optionsGridLayout.childViews.firstOrNull {
            it.isSelected
        }
        var content = ""
        var isOther = false
        // With nothing selected, content stays empty and isOther stays false.
        if (selectTv is TextView) {
            content = selectTv.text.toString()
            // Empty option text marks the free-text choice, so the typed text replaces it, e.g.
            // choosing it and typing spam gives content spam with isOther true.
            if (content == "") {
                isOther = true
                content = otherView.text.toString()
            }
        }
        return mapOf(
            "content" to content,
            "isOther" to isOther
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val inputText = data?.getStringExtra("content") ?: ""
                    // Counts the raw result, so a missing extra shows 0/50 and empties the view.
                    otherCountView.text = "${inputText.length}/50"
                    otherView.text = inputText
                }
            }
        }
    }
}
