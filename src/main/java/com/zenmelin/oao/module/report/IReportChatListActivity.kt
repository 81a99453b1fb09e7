/*
 * Shows a list of chat messages handed in through the intent and, when the title bar's end button
 * is tapped, returns the adapter's list to the caller. onIntentReceived fills dataSets, target and
 * reportType. initData then builds ChatAdapter from them, so it must run afterwards or the
 * lateinit dataSets throws. initListener in turn needs the listAdapter that initData creates.
 * ChatAdapter picks each row's layout per item, but decides name badges and avatar source from the
 * single reportType shared by the whole list.
 */
package com.zenmelin.oao.module.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LifecycleView
import app.listener.CallbackRouter
import app.message.ChatMessageView
import app.message.ReportChatMsg
import app.message.ReportPresenter2
import app.message.ReportUser
import app.format.FriendManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.GlideImageUtils
import app.ui.ViewTintHelper

class IReportChatListActivity : TitleBarMVPActivity<LifecycleView>(), ChatMessageView {

    companion object {
        const val TYPE_CHAT_LIST = 0
    }

    private lateinit var recyclerView: RecyclerView

    private lateinit var listAdapter: ChatAdapter

    private lateinit var dataSets: ArrayList<ReportChatMsg>

    private var target: ReportUser? = null

    private var reportType: Int = 0

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = ChatAdapter(reportType, dataSets, target)
        recyclerView.adapter = listAdapter
        // Scrolls to the last row only when there are at least three messages: with 3 items it
        // scrolls to position 2, and with 2 or fewer the list stays at the top.
        if (listAdapter.data.isNotEmpty() && listAdapter.data.size > 2) {
            recyclerView.layoutManager?.scrollToPosition(listAdapter.data.size - 1)
        }
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        val bundle = intent?.extras ?: Bundle()
        // A missing "list" extra falls back to an empty list, so the adapter always gets a
        // non-null list; target and reportType may stay null and 0.
        dataSets = bundle.getSerializable("list") as ArrayList<ReportChatMsg>? ?: arrayListOf()
        target = bundle.getSerializable("target") as ReportUser?
        reportType = bundle.getInt("reportType", TYPE_CHAT_LIST)
    }

    override fun getLayoutId(): Int = R.layout.activity_report_chat_list

    override fun createPresenter(): LifecycleView = ReportPresenter2(this)

    override fun initView() {
        // A non-empty "title" extra wins; otherwise the target's remark name from FriendManager is
        // used, and with neither the title bar keeps its default text.
        val title = intent.getStringExtra("title").takeIf { !it.isNullOrEmpty() } ?: target?.let { user ->
            FriendManager.resolveRemark(user.uid, user.name)
        }
        title?.let { getTitleBar()?.setTitleViewText(it) }
    }

    override fun initListener() {
        listAdapter.setOnItemClickListener(CallbackRouter(this, 0x14))
        getTitleBar()?.setEndPrimaryViewClickListener {
            val intent = Intent().apply {
                // Wraps the adapter's current items in a new ArrayList so the result extra is a
                // serializable list of the rows as they stand when the button is tapped.
                putExtra("list", ArrayList(listAdapter.data))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Left empty: this screen only displays the messages passed in and ignores these presenter
     * callbacks.
     */
    override fun updateUserStatus(user: String?, flag: Boolean) {
    }

    override fun appendMessages(list: List<String>?, flag: Boolean) {
    }

    override fun showDialog(title: String?, content: String?) {
    }

    /**
     * itemType is the screen's reportType and is the same for every row; the row layout itself
     * comes from each item's own type through addItemType.
     */
    class ChatAdapter(val itemType: Int, dataSets: ArrayList<ReportChatMsg>, val target: ReportUser?) :
        BaseMultiItemQuickAdapter<ReportChatMsg, BaseViewHolder>(dataSets) {

        /**
         * Read once when the adapter is built; sent rows marked isSelf show this user's avatar.
         */
        val user = UserSession.getInstance().user

        companion object {
            private const val ITEM_TYPE_CHAT_SEND = 0
            private const val ITEM_TYPE_CHAT_RECEIVE = 1
            private const val ITEM_TYPE_CHAT_ADD = 2
        }

        /**
         * Because convert looks up nick_name, avatarView, checkbox and content on every row, each
         * of these three layouts must contain all four views.
         */
        init {
            addItemType(ITEM_TYPE_CHAT_SEND, R.layout.row_report_chat_send)
            addItemType(ITEM_TYPE_CHAT_RECEIVE, R.layout.row_report_chat_receive)
            addItemType(ITEM_TYPE_CHAT_ADD, R.layout.row_report_user_add_story)
        }

        override fun convert(helper: BaseViewHolder, item: ReportChatMsg) {
            val tvName = helper.getView<TextView>(R.id.nick_name)
            val avatarView = helper.getView<ImageView>(R.id.avatarView)
            val checkbox = helper.getView<ImageView>(R.id.checkbox)
            val contentView = helper.getView<TextView>(R.id.content)
            val u = item.fromUser
            // 设置职位小标签
            when(itemType) {
                // Example: reportType 1 shows the name with a badge for iden 2 or 3, reportType 2
                // shows it with a badge for iden 1, and the default 0 hides it. Other iden values
                // clear the compound drawables so a recycled view keeps no stale badge.
                ITEM_TYPE_CHAT_RECEIVE, ITEM_TYPE_CHAT_ADD -> {
                    when(itemType) {
                        ITEM_TYPE_CHAT_SEND -> tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        ITEM_TYPE_CHAT_RECEIVE -> {
                            when (u.iden) {
                                2 -> ViewTintHelper.setEndDrawable(tvName, R.drawable.ui_icon_zuzhang02, true)
                                3 -> ViewTintHelper.setEndDrawable(tvName, R.drawable.ui_icon_zhanglao02, true)
                                else -> tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            }
                        }
                        ITEM_TYPE_CHAT_ADD -> {
                            when (u.iden) {
                                1 -> ViewTintHelper.setEndDrawable(tvName, R.drawable.ui_icon_oao_fangzhu, true)
                                else -> tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            }
                        }
                    }
                    tvName.visibility = View.VISIBLE
                }
                else -> {
                    tvName.visibility = View.GONE
                }
            }
            // 设置头像
            when(itemType) {
                // In mode 0 the avatar is the logged-in user's when the message is the user's own,
                // else the report target's; target may be null here.
                ITEM_TYPE_CHAT_SEND -> {
                    if (item.isSelf) {
                        GlideImageUtils.loadImage(mContext, user.avatar, avatarView)
                    } else {
                        GlideImageUtils.loadImage(mContext, target?.avatar, avatarView)
                    }
                }
                else -> {
                    GlideImageUtils.loadImage(mContext, u.avatar, avatarView)
                }
            }
            // The name text is set in every mode, even when the view is hidden.
            tvName.text = FriendManager.resolveRemark(u.uid, u.name)
            contentView.text = item.content
            // The checkbox's selected state mirrors item.flagged on each bind.
            checkbox.isSelected = item.flagged
        }
    }
}
