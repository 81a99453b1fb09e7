/*
 * Shows the chat-evidence part of a report form: a count of flagged chat messages and an optional
 * free-text field. The chat list and the target come from the "request" argument. Tapping the chat
 * row opens IReportChatListActivity to pick messages, and the text field opens
 * IReportInputEditActivity. Both screens return through onActivityResult, which replaces the list
 * or the text. getExtras then hands the flagged messages and the text under "chatList" and
 * "content" to whatever collects the form.
 */
package com.zenmelin.oao.module.report

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.message.ExtraProvider
import app.message.ReportChatMsg
import app.message.ReportUser
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity

class ReportChatContentFragment : BaseFragment(), ExtraProvider {

    companion object {

    }

    private lateinit var otherView: TextView
    private lateinit var otherCountView: TextView
    private lateinit var labeledView: TextView
    private lateinit var chatCountView: TextView
    private lateinit var chatLayout: View
    /**
     * These keep their defaults until initData reads the arguments. requestChatContent controls
     * labeledView, and showInputView controls the input and counter views.
     */
    private var requestChatContent = true
    private var showInputView = false
    /**
     * Is lateinit, so initData must set it before the click handler, bindData or getExtras read
     * it; otherwise they throw.
     */
    private lateinit var chatList: ArrayList<ReportChatMsg>
    private var target: ReportUser? = null
    private var reportType: Int = 0

    override fun setupWidgets() {
        // Taps within 350 ms are debounced. An empty list shows a toast instead of opening the
        // picker. Otherwise the whole list, flagged and unflagged, goes out with target,
        // reportType and title under request code 1002.
        chatLayout.setClickDebouncedDelay(350L) {
            if (chatList.size == 0) {
                showToast("聊天记录为空")
            } else {
                startActivityForResult(
                    Intent(requireActivity(), IReportChatListActivity::class.java)
                        .putExtra("list", chatList)
                        .putExtra("target", target)
                        .putExtra("reportType", reportType)
                        .putExtra("title", arguments?.getString("title")),
                    1002
                )
            }
        }

        otherView.setClickDebouncedDelay(350L) {
            val request = UserStoryUploadEditActivity.EditStyle(true, 140, Color.WHITE, dpToPx(127), "", Gravity.START)
            // Passes the current text so the editor opens prefilled; the result comes back under
            // request code 1.
            IReportInputEditActivity.start(this, 1, request, "", otherView.text.toString())
        }
    }

    override fun initViews(view: View) {
        chatLayout = view.findViewById(R.id.chatLayout)
        labeledView = view.findViewById(R.id.labeled)
        chatCountView = view.findViewById(R.id.chatCountView)
        otherView = view.findViewById(R.id.otherView)
        otherCountView = view.findViewById(R.id.other_count_view)
        // Reads fields that initData sets; if initViews runs first, the defaults (true and false)
        // apply.
        labeledView.setVisibleIf(requestChatContent)
        otherCountView.setVisibleIf(showInputView)
        otherView.setVisibleIf(showInputView)
    }

    override fun initData(bundle: Bundle?) {
        // getInt already returns 0 for a missing key; the elvis only covers null arguments.
        reportType = arguments?.getInt("reportType") ?: 0
        requestChatContent = arguments?.getBoolean("requestChatContent", true) ?: true
        showInputView = arguments?.getBoolean("showInputView", false) ?: false
        // Both chat request kinds fill the same two fields. Any other request, or none, gets an
        // empty list, so chatList is always initialised here.
        when (val r = arguments?.getSerializable("request") as ReportRequest?) {
            is ReportRequest.ChatUserRequest -> {
                chatList = r.chatList
                target = r.target
            }
            is ReportRequest.ChatListRequest -> {
                chatList = r.chatList
                target = r.target
            }
            else -> {
                chatList = arrayListOf()
                target = null
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_chat_content
    }

    override fun getPageName(): String {
        return "ReportChatContentFragment"
    }

    override fun bindData() {
        // Shows only the flagged count: five messages with two flagged show "2".
        chatCountView.text = chatList.count { it.flagged }.toString()
    }

    override fun getExtras(): Map<String, Any> {
        // filter builds a new List that holds only the flagged messages. The content is whatever
        // otherView shows, which may be empty.
        return mapOf(
            "chatList" to chatList.filter { it.flagged },
            "content" to otherView.text.toString()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the earlier list and text stay as they were.
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                1 -> {
                    val content = data?.getStringExtra("content") ?: ""
                    // Shows the length out of 140, the same literal passed to EditStyle; a
                    // 12-character text gives "12/140".
                    otherCountView.text = content.length.toString() + "/140"
                    otherView.text = content
                }
                1002 -> {
                    // A missing list leaves the earlier selection and count unchanged.
                    val list = data?.getSerializableExtra("list") as ArrayList<ReportChatMsg>?
                    if (list != null) {
                        chatList = list
                        chatCountView.text = list.count { it.flagged }.toString()
                    }
                }
            }
        }
    }
}
