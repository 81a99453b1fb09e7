/*
 * Shows one relation list for a user, with the "type" argument choosing the endpoint in
 * createRequest, and lays a search child fragment over it. onCreate reads type and uid from the
 * arguments before the request or the empty text are built from them. Row taps open the user's
 * detail page. Child-view taps go through toggleFollow to the presenter, and onPageLoaded or
 * onPageError then rewrite that row's relation. Search results from SearchListFragment replace the
 * list on screen, clearing the input shows the list again, and EventBus relation and blacklist
 * events keep the rows current.
 */
package com.zenmelin.oao.module.home

import com.chad.library.adapter.base.BaseViewHolder
import app.base2.LifecycleView
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.game.story.CreateStoryListFragment
import com.zenmelin.oao.module.home.adapter.FriendListAdapter
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.DialogUtils
import app.base.BaseListFragment
import app.chat.callback2.ActionResultView
import app.chat.callback2.PagedListView
import app.event2.BlackListEvent
import app.event2.RelationEvent
import io.reactivex.rxjava3.core.Observable
import app.net.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.home.presenter.FriendPresenter
import app.common.res.ResourceHelper
import app.adapter.FriendListAdapterProvider
import app.adapter.StoryListMapper
import app.format.FriendManager
import app.handlers.EditorActionHandler
import app.util2.DisplayUtil
import watcher.SimpleTextWatcher

open class FriendSearchFollowingFragment : BaseListFragment<FriendResponse.Simple, BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>, LifecycleView>(), PagedListView {

    var searchInputView: EditText? = null
    private var searchResultLayout: ViewGroup? = null

    private var type = 0
    private var uid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getInt("type") ?: 0
        uid = arguments?.getString("uid")
    }

    override fun setupWidgets() {
        super.setupWidgets()
        // Hands the action to EditorActionHandler, then hides the keyboard and returns true, so
        // the action counts as consumed whatever the handler did.
        searchInputView?.setOnEditorActionListener { v, actionId, event ->
            EditorActionHandler(this, 5).onEditorAction(v, actionId, event)
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            true
        }
        searchInputView?.addTextChangedListener(searchTextWatcher)
        // These callbacks are set only if initViews has already created the search child;
        // otherwise the let block is skipped and they stay unset.
        searchListFragment?.let {
            // Show the search results and hide the list while searching
            it.onSuccess = {
                searchResultLayout?.setVisibleIf(true)
                refreshLayout?.setVisibleIf(false)
            }
            it.onFailure = {
                searchResultLayout?.setVisibleIf(false)
                refreshLayout?.setVisibleIf(true)
            }
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as FriendResponse.Simple
            openChat(item, view)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (position > adapter.data.size) return@setOnItemChildClickListener
            val item = adapter.data[position] as FriendResponse.Simple
            toggleFollow(item, position)
        }
        // Taps on the input are debounced by 350 ms before the soft keyboard is shown.
        searchInputView?.setClickDebouncedDelay(350L) {
            DisplayUtil.showSoftInput2(requireContext(), searchInputView)
        }
    }

    /**
     * Only empty text is handled here: clearing the box hides the search results and shows the
     * list again. Typing by itself starts no search; that waits for the editor action.
     */
    private val searchTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                searchResultLayout?.setVisibleIf(false)
                refreshLayout?.setVisibleIf(true)
            }
        }
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }
    override fun isRefreshEnabled(): Boolean {
        // Returns false only when this instance is a CreateStoryListFragment, and true in every
        // other case.
        return (this as Any) !is CreateStoryListFragment
    }

    override fun createAdapter(): BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder> = FriendListAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    @SuppressLint("CheckResult")
    override fun createRequest(page: Int, tag: String?): Observable<*> = when(type) {
        1 -> { ApiClient.getApiService().following(tag, page, uid) }
        2 -> { ApiClient.getRankApi().mutual(if (TextUtils.isEmpty(tag)) "1" else tag!!, page).map(StoryListMapper(this, tag)) }
        3 -> { ApiClient.getApiService().follower(tag, page, uid) }
        else -> { Observable.empty<Any>() }
    }

    var searchListFragment: SearchListFragment<FriendResponse.Simple>? = null

    override fun initViews(view: View) {
        super.initViews(view)
        searchInputView = view.findViewById(R.id.searchInputView)
        searchResultLayout = view.findViewById(R.id.searchResultLayout)

        // The empty-state text follows type: 1 and 3 get their own wording, and anything else,
        // type 2 included, uses the last branch.
        recyclerView.setEmptyImage(ResourceHelper.getDrawableId("ui_picture_wuxiansuo"))
        when(type) {
            1 -> {
                recyclerView.setEmptyText("没有关注任何人")
            }
            3 -> {
                recyclerView.setEmptyText("没有粉丝")
            }
            else -> {
                recyclerView.setEmptyText("没有好友")
            }
        }

        val container = R.id.searchResultLayout
        // The search child lists FriendManager.search results, which FriendSearchMapper
        // converts into the same row type as the main list.
        val provider = object : FriendListAdapterProvider<FriendResponse.Simple> {

            override fun getAdapter(): FriendListAdapter {
                return FriendListAdapter()
            }

            override fun fetchUsers(searchKey: String): Observable<*> {
                return FriendManager.search(searchKey).map(FriendSearchMapper)
            }

            // Search rows reuse openChat and toggleFollow, so they open and follow the same way as
            // rows in the main list.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, item: FriendResponse.Simple, view: View, position: Int) {
                openChat(item, view)
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, item: FriendResponse.Simple, view: View, position: Int) {
                toggleFollow(item, position)
            }
        }
        // The child is added into searchResultLayout under a tag and kept in searchListFragment,
        // so setupWidgets can attach its success and failure callbacks.
        val searchFragment = SearchListFragment<FriendResponse.Simple>()
        searchFragment.adapterProvider = provider

        val manager = childFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(container, searchFragment, "SearchListFragment")
        fragmentTransaction.commit()

        searchListFragment = searchFragment
    }

    /**
     * Relation 0 or 3 acts at once, relation 1 or 2 first asks for confirmation in a dialog, and
     * any other value does nothing. Both paths show a loading dialog, call the presenter with the
     * row position and user id, and report tracking type 10. The !! and the cast throw if the
     * presenter is missing or is not an ActionResultView.
     */
    private fun toggleFollow(item: FriendResponse.Simple, position: Int) {
        when(item.relation) {
            0, 3 -> {
                showLoading("正在关注...", true)
                (presenter!! as ActionResultView).onCodeError(position, item.userId)
                TrackingReporter.reportType(10)
            }
            1, 2 -> {
                DialogUtils.createConfirmDialog(mActivity, "提示", "确定取消关注？", DialogInterface.OnClickListener { _, _ ->
                    showLoading("正在关注...", true)
                    (presenter!! as ActionResultView).onCodeResult(position, item.userId)
                    TrackingReporter.reportType(10)
                })
            }
        }
    }

    /**
     * Builds a ChatOne from the row's avatar, nickname and user id, and opens the user detail
     * screen with it.
     */
    private fun openChat(item: FriendResponse.Simple, view: View) {
        val chat = ChatOne(item.avatar, item.nickname, item.userId)
        val avatar = view.findViewById<View>(ResourceHelper.getViewId("avatar"))
        val nickname = view.findViewById<View>(ResourceHelper.getViewId("nickname"))
        UserDetailLauncher.openFromAppCompat(mActivity, chat)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationEvent(event: RelationEvent) {
        // Events without a user id are ignored; only the first row with a matching id is updated
        // and redrawn.
        val key = event.userId ?: return
        val data = adapter!!.data
        for (i in 0 until data.size) {
            val item = data[i]
            if (key == item.userId) {
                item.relation = event.relation
                adapter!!.notifyItemChanged(i)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlackEvent(event: BlackListEvent?) {
        // A blacklist change reloads the whole list instead of patching single rows.
        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_friend_search_following

    override fun getPageName() = "FriendSearchFollowingFragment"

    override fun createPresenter(): LifecycleView = FriendPresenter(this)

    override fun onPageLoaded(pos: Int, relation: Int, msg: String?) {
        // Both result callbacks first close the loading dialog opened by toggleFollow.
        dismissDialog()
        // Relation -1 only shows the message. Otherwise the row at pos gets relation 0 if pos is
        // in range; with pos 5 and 3 rows, for example, nothing changes.
        if (relation == -1) {
            showToast(msg)
        } else {
            if (adapter!!.data.size > pos) {
                val item = adapter!!.data[pos]
                item.relation = 0
                adapter!!.notifyItemChanged(pos)
            }
        }
    }

    override fun onPageError(pos: Int, relation: Int, msg: String?) {
        dismissDialog()
        // Works like onPageLoaded, except that the row takes the relation passed in.
        if (relation == -1) {
            showToast(msg)
        } else {
            if (adapter!!.data.size > pos) {
                val item = adapter!!.data[pos]
                item.relation = relation
                adapter!!.notifyItemChanged(pos)
            }
        }
    }

    override fun onItemsLoaded(items: List<FriendResponse.Simple>) {
        super.onItemsLoaded(items)
    }

    /**
     * Page size reported to the base list: 20 rows per request.
     */
    override fun getPageSize() = 20
}
