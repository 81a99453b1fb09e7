/*
 * Runs a keyword search over friends and lists the matches, each row with one action button.
 * search() stores the keyword, passes it into ListAdapter.searchKey and reloads. createRequest
 * then calls FriendManager.search with that keyword. handleResult, onError and onLoadError report
 * back through the onResult and onFailure callbacks, with a toast on failure or when nothing
 * matches. ListAdapter highlights the keyword in whichever of ID, nickname or note name matched,
 * draws the button in a done state for rows in selectedPositions, and button taps reach
 * onItemClick with the row's item and position.
 */
package com.zenmelin.oao.module.share

import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.KeywordHighlighter
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import app.base.BaseListFragment
import app.base2.DisposableHolder
import app.base2.LifecycleView
import app.data.SearchFriendInfo
import app.chat.invite.ResultToCursorMapper
import app.chat.invite.ShareItemBinder
import app.avatar.applyAvatarFrame
import app.format.FriendManager

/**
 * 好友搜索列表
 * */
class FriendSearchListFragment : BaseListFragment<SearchFriendInfo, BaseQuickAdapter<SearchFriendInfo, BaseViewHolder>, LifecycleView>() {

    companion object {

    }

    /**
     * Same object the base class holds as adapter; it is assigned in createAdapter, so reading it
     * before the list is built throws.
     */
    lateinit var adapter2: ListAdapter

    /**
     * Keyword that createRequest sends; only search() assigns it, and only after rejecting empty
     * input.
     */
    var search: String = ""
    var onResult: (() -> Unit)? = null
    var onFailure: (() -> Unit)? = null

    var onItemClick: ((SearchFriendInfo, Int)->Unit)? = null

    /**
     * Button label; replaced by the "actionText" argument when present, and read once when the
     * adapter is built, so later assignments do not change the rows.
     */
    var actionText = "分享"

    fun search(keyword: String) {
        // Returns silently when detached; an empty keyword only shows a toast and keeps the
        // previous results on screen.
        if (!isAdded) return
        if (keyword.isEmpty()) {
            showToast("请输入搜索内容")
            return
        }
        this.search = keyword
        (adapter as ListAdapter).searchKey = search
        reload()
    }

    override fun setupWidgets() {
        super.setupWidgets()
        // The only child view registered for clicks is btn_share in convert, so this handler runs
        // for button taps.
        adapter?.setChildClickDebounced { adapter, _, position ->
            val f = adapter.getItem(position) as SearchFriendInfo
            onItemClick?.invoke(f, position)
        }
    }
    /**
     * Unlike onLoadError, this does not call the base implementation before reporting failure.
     */
    override fun onError(e: Throwable) {
        onFailure?.invoke()
        showToast("搜索失败")
    }
    override fun onLoadError(code: Int, message: String) {
        super.onLoadError(code, message)
        onFailure?.invoke()
        showToast("搜索失败")
    }
    override fun handleResult(result: CursorResult<SearchFriendInfo>) {
        super.handleResult(result)
        // A null or empty item list counts as no match, so onFailure runs and a toast is shown
        // after the base class has handled the result.
        if (result.items.isNullOrEmpty().not()) {
            onResult?.invoke()
        } else {
            onFailure?.invoke()
            showToast("未找到符合条件好友")
        }
    }

    override fun getPageName(): String = "FriendSearchListFragment"
    override fun createPresenter(): LifecycleView = DisposableHolder()
    override fun isRefreshEnabled(): Boolean = false
    override fun createAdapter(): BaseQuickAdapter<SearchFriendInfo, BaseViewHolder> {
        arguments?.getString("actionText")?.let {
            actionText = it
        }
        adapter2 = ListAdapter(actionText)
        return adapter2
    }
    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())
    /**
     * page and cursor are ignored, so each request is one keyword search; ResultToCursorMapper
     * turns its result into the CursorResult that handleResult receives.
     */
    override fun createRequest(page: Int, cursor: String?)
        = FriendManager.search(search).map(ResultToCursorMapper)
    /**
     * Largest Int as page size, matching a request that ignores paging.
     */
    override fun getPageSize(): Int = Int.MAX_VALUE

    class ListAdapter(private val btnLabel: String) : BaseQuickAdapter<SearchFriendInfo, BaseViewHolder>(R.layout.item_search_friend_list) {
        var listener: ShareItemBinder? = null
        /**
         * Positions drawn in the done state, kept in insertion order without duplicates; cleared
         * on every setNewData because positions from an old list would point at unrelated rows.
         */
        val selectedPositions = LinkedHashSet<Int>()

        var searchKey = ""

        override fun setNewData(data: MutableList<SearchFriendInfo>?) {
            selectedPositions.clear()
            super.setNewData(data)
        }

        override fun convert(helper: BaseViewHolder, item: SearchFriendInfo) {
            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
            avatarView.applyAvatarFrame(item.avatar, item.headWear)
            val btnView = helper.getView<UIRoundTextView>(R.id.btn_share)
            val nickname = item.nickname

            // Default name text is the highlighted nickname; the final else branch below leaves it
            // unchanged.
            helper.setText(R.id.nameView, KeywordHighlighter.highlightKeyword(nickname.toString(), searchKey))
            val labelView = helper.getView<TextView>(R.id.labelView)
            val nameView = helper.getView<TextView>(R.id.nameView)
            // Case-sensitive check, tested before nickname and note name, so an ID match wins even
            // when a name also contains the key. Example: key "12", uid "5123", nickname "Amy",
            // notename "Bob" shows name "Bob" and label "ID：5123" with "12" highlighted.
            val isIdKey = item.uid.contains(searchKey, false)
            // Local copy used by the contains checks below; the highlight calls read the same
            // value through this.searchKey.
            val searchKey = searchKey
            val notename = item.notename
            if (isIdKey) {//按ID搜索
                labelView.setVisibleIf(true)
                nameView.text = KeywordHighlighter.highlightKeyword((if (notename.isNullOrEmpty().not()) notename else nickname).toString(), this.searchKey)
                labelView.text = SpannableStringBuilder()
                    .append("ID：")
                    .append(KeywordHighlighter.highlightKeyword(item.uid, this.searchKey))
            } else {
                // When a note name exists it becomes the main text and the matched nickname moves
                // to the label; otherwise the label is hidden.
                if (nickname != null && nickname.contains(searchKey, false)) {//按昵称搜索
                    if (notename.isNullOrEmpty().not()) {
                        labelView.setVisibleIf(true)
                        nameView.text = KeywordHighlighter.highlightKeyword(notename.toString(), this.searchKey)
                        labelView.text = SpannableStringBuilder()
                            .append("昵称：")
                            .append(KeywordHighlighter.highlightKeyword(nickname.toString(), this.searchKey))
                    } else {
                        labelView.setVisibleIf(false)
                        nameView.text = KeywordHighlighter.highlightKeyword(nickname.toString(), this.searchKey)
                    }
                } else if (notename != null && notename.contains(searchKey, false)){//按备注名搜索
                    labelView.setVisibleIf(false)
                    nameView.text = KeywordHighlighter.highlightKeyword(notename.toString(), this.searchKey)
                } else {//默认
                    // Nothing matched: the label is hidden and the name keeps the text set above.
                    labelView.setVisibleIf(false)
                }
            }

            helper.addOnClickListener(R.id.btn_share)
            // Selection is looked up by the holder's position, not by item, so it follows the row
            // slot rather than the friend.
            val isSelected = selectedPositions.contains(helper.adapterPosition)
            if (isSelected) {
                btnView?.isEnabled = false
                btnView?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
                btnView?.setTextColor(0xFF919191.toInt())
                // Done state disables the button and prefixes the label, e.g. "分享" becomes "已分享".
                btnView?.text = "已$btnLabel"
            } else {
                btnView?.isEnabled = true
                btnView?.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
                btnView?.setTextColor(0xFF06371E.toInt())
                btnView?.text = btnLabel
            }
            // Runs last, so a listener can override the button state set above.
            listener?.bindShareState(item, btnView)
        }
    }
}
