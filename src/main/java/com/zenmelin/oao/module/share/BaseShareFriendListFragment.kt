/*
 * Shows a paged list of the user's friends that can be filtered through an embedded search page,
 * and lets a subclass act on the user picked from either view. Each page passes through
 * handleResult, which records its users in userMap. Search hits only carry a uid, so they are
 * mapped back through userMap both when picked and when their share button is bound. The search
 * box and the two result callbacks switch visibility between the refresh layout and the search
 * layout. Subclasses supply the item binding through bindUserItem and the pick action through
 * onUserSelected.
 */
package com.zenmelin.oao.module.share

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.handlers.EditorActionHandler
import app.chat.invite.LimitRelationKind
import app.chat.invite.ShareBaseFragment
import app.chat.invite.ShareItemBinder
import app.data.SearchFriendInfo
import watcher.SimpleTextWatcher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.torreria.uix.UIRoundTextView

abstract class BaseShareFriendListFragment<T : ShareUser>
    : ShareBaseFragment<T, BaseQuickAdapter<T, BaseViewHolder>>(), ShareItemBinder {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var searchInput: EditText? = null
    var searchResultLayout: ViewGroup? = null
    var searchFragment: FriendSearchListFragment? = null

    /**
     * Keyed by id and filled from every loaded page. Search hits and bindShareState look users up here
     * by uid, so a user whose page has not loaded yet gives no selection and no button binding.
     */
    val userMap = LinkedHashMap<String, ShareUser>()
    var listType: LimitRelationKind = LimitRelationKind.Mutual

    /**
     * Ids in this set are shown as already invited. LimitRelationInviteAdapter holds this same set
     * instance, so adding ids here changes its buttons on the next bind.
     */
    val sharedIdList = LinkedHashSet<String>()

    // An emptied search box switches back from the search results to the friend list.
    val searchTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            if (editable.toString().isEmpty()) {
                searchResultLayout?.setVisibleIf(false)
                refreshLayout?.setVisibleIf(true)
            }
        }
    }

    override fun getPageName(): String = "ShareFriendListFragment"

    override fun getPageSize(): Int = 20

    override fun getLayoutId(): Int = R.layout.fragment_share_friend_refresh

    /**
     * Relies on initViews having already set searchInput and searchFragment; if they are still
     * null, these safe calls do nothing.
     */
    override fun setupWidgets() {
        super.setupWidgets()
        searchInput?.setOnEditorActionListener(EditorActionHandler(this, 6))
        searchInput?.addTextChangedListener(searchTextWatcher)
        searchFragment?.onItemClick = { share, _ ->
            userMap[share.uid]?.let(::onUserSelected)
        }
        val adapter = adapter
        adapter?.let {
            // getItem can return null for a stale position; the type check below skips both that
            // case and non-ShareUser rows.
            it.setChildClickDebounced { quickAdapter, _, position ->
                val user = quickAdapter.getItem(position)
                if (user is ShareUser) {
                    onUserSelected(user)
                }
            }
        }
    }

    /**
     * Called from both the list and the search results. The default ignores the pick.
     */
    open fun onUserSelected(user: ShareUser) {
        // Nothing to do.
    }

    override fun initViews(view: View) {
        super.initViews(view)
        searchInput = view.findViewById(R.id.searchInputView)
        searchResultLayout = view.findViewById(R.id.searchResultLayout)

        recyclerView?.setEmptyText("还没有好友哦，快去寻找你的小伙伴吧~")

        // The search layout starts hidden; it is shown only when the search page reports a result.
        searchResultLayout?.setVisibleIf(false)
        refreshLayout?.setVisibleIf(true)

        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        // buttonText is read here so the search page's share buttons use the same label as the
        // list.
        val buttonLabel = this.buttonText
        val fragment = FriendSearchListFragment().apply {
            arguments = Bundle().apply {
                putString("actionText", buttonLabel)
            }
        }
        searchFragment = fragment
        transaction.replace(R.id.searchResultLayout, fragment, null)
        transaction.commit()
        searchFragment?.onResult = {
            // adapter2 exists only once the search page's view is made, after this method.
            searchFragment?.adapter2?.listener = this
            searchResultLayout?.setVisibleIf(true)
            refreshLayout?.setVisibleIf(false)
        }
        // A failed search falls back to the friend list, the same state an emptied search box
        // restores.
        searchFragment?.onFailure = {
            searchResultLayout?.setVisibleIf(false)
            refreshLayout?.setVisibleIf(true)
        }
        firstPageOnly = true
    }

    override fun initData(bundle: Bundle?) {
        // Falls back to the current value, Mutual at first, when the argument is missing or is not
        // a LimitRelationKind.
        listType = arguments?.getSerializable("listType") as? LimitRelationKind
            ?: listType
    }

    /**
     * Final so that no subclass can skip filling userMap. The base runs first, then each item is
     * stored under its id, and a later item with the same id replaces the earlier one. A null item
     * list adds nothing.
     */
    final override fun handleResult(result: CursorResult<T>) {
        super.handleResult(result)
        result.items?.forEach {
            userMap[it.id] = it
        }
    }

    override fun bindData() {
        super.bindData()
    }

    @Suppress("UNCHECKED_CAST")
    final override fun bindShareState(item: SearchFriendInfo, view: UIRoundTextView?) {
        // The cast holds because userMap is only filled from CursorResult<T> pages in
        // handleResult. A uid that is not in the map leaves the view unbound.
        userMap[item.uid]?.let { bindUserItem(it as T, view) }
    }

    abstract fun bindUserItem(user: T, view: UIRoundTextView?)

}
