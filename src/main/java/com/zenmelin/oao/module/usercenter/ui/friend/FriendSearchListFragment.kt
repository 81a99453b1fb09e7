/*
 * Shows the results of a friend search in a refreshable list, where each row has an action button
 * labelled by the "actionText" argument. A host calls search(). That stores the key, passes it to
 * the adapter for highlighting and starts a refresh. buildRequestObservable then wraps the flat
 * list from FriendManager.searchFriend into one cursor page that has no further pages. Success,
 * empty results and failures each fire the host callbacks and show a toast. A button tap reports
 * the item and row position to onActionClick, and the host can pass that position back to
 * addSharedIndex, which disables the button until the next result set arrives.
 */
package com.zenmelin.oao.module.usercenter.ui.friend

import com.zenmelin.oao.ktx.setVisibleIf
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseRefreshMVPFragment
import com.zenmelin.oao.base.inte.BasePresenterHolder
import com.zenmelin.oao.base.inte.DefaultPresenter
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.ktx.setChildClickDebounced
import app.format.FriendManager
import app.data.SearchFriendInfo
import com.zenmelin.oao.util.KeywordHighlighter
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedHashSet

class FriendSearchListFragment

    : BaseRefreshMVPFragment<SearchFriendInfo, BaseQuickAdapter<SearchFriendInfo, BaseViewHolder>, BasePresenterHolder>() {

    companion object {
        fun newInstance(actionText: String): FriendSearchListFragment {
            val fragment = FriendSearchListFragment()
            val args = Bundle()
            args.putString("actionText", actionText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun buildDataSetAdapter(): BaseQuickAdapter<SearchFriendInfo, BaseViewHolder> {
        // The label is read from the arguments when the adapter is built; if no argument was set,
        // the field default "分享" is kept.
        actionText = arguments?.getString("actionText") ?: actionText
        return ListAdapter(actionText)
    }

    override fun buildDataSetLayoutManager(): RecyclerView.LayoutManager {
        return createLinearLayoutManager()
    }

    override fun createPresenter(): BasePresenterHolder {
        return createDefaultPresenter()
    }

    override val pageName: String
        get() = "FriendSearchListFragment"

    // Automatic refresh is off, so nothing is requested with the empty initial key; the list only
    // loads once search() calls startRefresh.
    override fun allowAutoRefreshAfterInited(): Boolean = false

    private var onSearchSuccess: (() -> Unit)? = null

    private var onSearchFailure: (() -> Unit)? = null

    private var onActionClick: ((SearchFriendInfo, Int) -> Unit)? = null

    protected fun createDefaultPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    protected fun createLinearLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    protected override fun bindEvent() {
        super.bindEvent()
        // The position passed on is the same index that addSharedIndex later expects, so the host
        // can mark the tapped row as done.
        getDataSetAdapter()?.setChildClickDebounced { adapter, _, position ->
            val item = adapter.getItem(position) as SearchFriendInfo
            onActionClick?.invoke(item, position)
        }
    }

    class ListAdapter(val btnLabel: String)
        : BaseQuickAdapter<SearchFriendInfo, BaseViewHolder>(R.layout.item_search_friend_list) {

        /**
         * Holds row positions whose button has already been used. It is cleared in setNewData so
         * that positions from an earlier search do not disable rows in a new one.
         */
        private val sharedIndexList = LinkedHashSet<Int>()

        private var searchKey: String = ""

        override fun convert(helper: BaseViewHolder, item: SearchFriendInfo?) {
            bindItemView(helper, item!!)
        }

        override fun setNewData(data: MutableList<SearchFriendInfo>?) {
            sharedIndexList.clear()
            super.setNewData(data)
        }

        fun setSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        protected fun bindItemView(helper: BaseViewHolder, item: SearchFriendInfo) {
            helper.getView<UICircleAvatarView>(R.id.avatarView).setAvatar(item.avatar, item.avatarFrame)
            val btnView = helper.getView<UIRoundTextView>(R.id.btn_share)

            // The nickname is set here as the default name; the when block below may overwrite it
            // and decide whether the label row shows.
            helper.setText(R.id.nameView, KeywordHighlighter.highlightKeyword("${item.nickname}", searchKey))
            // 显示与搜索内容相关联的内容
            val labelView = helper.getView<TextView>(R.id.labelView)
            val nameView = helper.getView<TextView>(R.id.nameView)
            val nick = item.remark
            // Branch order sets precedence: ID match, then nickname, then remark. For example,
            // with key "12", id "1234", nickname "Amy" and an empty remark, the name shows "Amy"
            // and the label shows "ID：1234" with "12" highlighted.
            when {
                item.id.contains(searchKey) -> {
                    labelView.setVisibleIf(true)
                    nameView.text = KeywordHighlighter.highlightKeyword("${if (nick.isNullOrEmpty()) item.nickname else nick}", searchKey)
                    labelView.text = SpannableStringBuilder().append("ID：")
                            .append(KeywordHighlighter.highlightKeyword(item.id, searchKey))
                }
                item.nickname?.contains(searchKey) == true -> {
                    if (nick.isNullOrEmpty()) {
                        labelView.setVisibleIf(false)
                        nameView.text = KeywordHighlighter.highlightKeyword(item.nickname, searchKey)
                    } else {
                        labelView.setVisibleIf(true)
                        nameView.text = KeywordHighlighter.highlightKeyword(nick, searchKey)
                        labelView.text = SpannableStringBuilder().append("昵称：")
                                .append(KeywordHighlighter.highlightKeyword(item.nickname, searchKey))
                    }
                }
                nick?.contains(searchKey) == true -> {
                    labelView.setVisibleIf(false)
                    nameView.text = KeywordHighlighter.highlightKeyword(nick, searchKey)
                }
                else -> {
                    // No field matched, so the nickname set above stays and the label is hidden.
                    labelView.setVisibleIf(false)
                }
            }

            helper.addOnClickListener(R.id.btn_share)
            // The current row position is checked against the indices recorded by addSharedIndex
            // to pick the disabled or enabled button style.
            if (sharedIndexList.contains(helper.adapterPosition)) {
                btnView?.isEnabled = false
                btnView?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
                btnView?.setTextColor(0xFF919191.toInt())
                // The done label prefixes "已" to the action text, e.g. "分享" becomes "已分享".
                btnView?.text = "已$btnLabel"
            } else {
                btnView?.isEnabled = true
                btnView?.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
                btnView?.setTextColor(0xFF06371E.toInt())
                btnView?.text = btnLabel
            }
        }

        fun addSharedIndex(index: Int) {
            sharedIndexList.add(index)
            // Rebinding the row makes the disabled style appear at once instead of on the next
            // scroll.
            notifyItemChanged(index)
        }

    }

    // next and count are ignored; the search is a single request and every result arrives in one
    // page.
    override fun buildRequestObservable(next: String?, count: Int): Observable<Result<CursorResult<SearchFriendInfo>>> {
        return FriendManager.searchFriend(searchKey)
                .map { rst ->
                    // 将好友列表包装为游标结果
                    val cursorResult = CursorResult<SearchFriendInfo>()
                    cursorResult.list = rst.data
                    // An empty cursor with more set to 0 marks this page as the last one.
                    cursorResult.cursor = ""
                    cursorResult.more = 0
                    val result = Result<CursorResult<SearchFriendInfo>>()
                    result.msg = rst.msg
                    result.data = cursorResult
                    result.code = rst.code
                    result
                }
    }

    override fun handleRequestSuccess(data: CursorResult<SearchFriendInfo>?) {
        super.handleRequestSuccess(data)
        // A null page and an empty list are both reported through onSearchFailure, even though the
        // request itself succeeded.
        if (data?.list.isNullOrEmpty()) {
            onSearchFailure?.invoke()
            showToast("未找到符合条件好友")
        } else {
            onSearchSuccess?.invoke()
        }
    }

    override fun getPageCount(): Int = Integer.MAX_VALUE

    private var searchKey: String = ""

    private var actionText: String = "分享"

    protected override fun handleRequestFailed(errCode: Int, msg: String?) {
        super.handleRequestFailed(errCode, msg)
        onSearchFailure?.invoke()
        showToast("搜索失败")
    }

    protected override fun handleRequestFailedException(e: Throwable?) {
        super.handleRequestFailedException(e)
        onSearchFailure?.invoke()
        showToast("搜索失败")
    }

    fun search(value: String?) {
        // Returns silently when the fragment is not attached, since the adapter and toast need a
        // live fragment.
        if (!isAdded) return
        // An empty key starts no request, so the previous results stay on screen.
        if (value.isNullOrEmpty()) {
            showToast("请输入搜索内容")
            return
        }
        this.searchKey = value
        (getDataSetAdapter() as ListAdapter).setSearchKey(this.searchKey)
        startRefresh()
    }

    fun addSharedIndex(position: Int) {
        // Calls made while the fragment is detached are dropped.
        if (!isAdded) return
        (getDataSetAdapter() as ListAdapter).addSharedIndex(position)
    }

    // Each call replaces both callbacks, and either one may be null to ignore that outcome.
    fun setOnSearchCallback(onSearchSuccess: (() -> Unit)?, onSearchFailure: (() -> Unit)?) {
        this.onSearchSuccess = onSearchSuccess
        this.onSearchFailure = onSearchFailure
    }

    fun setOnActionClick(onClick: ((SearchFriendInfo, Int) -> Unit)?) {
        this.onActionClick = onClick
    }

}
