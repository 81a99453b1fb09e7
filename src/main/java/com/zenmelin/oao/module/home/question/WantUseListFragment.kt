/*
 * Shows a paged list, 50 rows per page, of scripts the user marked as wanted, and lets the user
 * act on each row. Pages come from the presenter's fetchWantUseList, and WantUseListAdapter draws
 * each row with one of two layouts. Row taps are routed by view id in setupWidgets to a profile,
 * share, start-game, want-toggle or create-room action. A want toggle sends a request whose
 * subscription is held by wantUsePresenter, and onRoomStateChanged reads its type argument as the
 * row index and param as the new flag. It then redraws only the want view through the "wanted"
 * payload.
 */
package com.zenmelin.oao.module.home.question

import com.zenmelin.oao.ktx.dpToPx
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.WantUseList
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.ScriptTagLayout
import com.zenmelin.wolf.common.protocol.Defined
import app.base.BaseListFragment
import app.net.ApiClient
import app.listeners2.ClickDispatcher
import app.home.presenter.WantUsePresenter
import app.home.presenter.WantUsePresenter2
import app.home.presenter.WantUseRoomListView
import app.home.presenter.WantUseRoomView
import app.home.presenter.ResultWithFlagConsumer
import app.home.presenter.ErrorWithFlagConsumer
import app.chat.callback2.ChatRoomCallback
import app.loadmore.WantUseShareAction
import app.adapter.RoomNavigator
import app.adapter.CallbackHolder
import app.game.story3.ScriptPurchaseHelper
import app.ui.ViewTintHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class WantUseListFragment : BaseListFragment<WantUseList, BaseQuickAdapter<WantUseList, BaseViewHolder>, WantUsePresenter>(), WantUseRoomListView, ChatRoomCallback {

    companion object {}

    /**
     * Read only by tryLazyLoad, which decides from it whether to refresh and then resets it.
     */
    var needRefresh = false

    /**
     * A second presenter, created lazily on the first want tap, that only owns the want-toggle
     * subscriptions and receives their results.
     */
    private val wantUsePresenter by lazy { WantUsePresenter2(this) }

    /**
     * Item type 0 uses the plain row layout and type 1 the paid one; the type comes from each
     * WantUseList item.
     */
    class WantUseListAdapter : BaseMultiItemQuickAdapter<WantUseList, BaseViewHolder>(null) {
        init {
            addItemType(0, R.layout.item_want_use_script_list)
            addItemType(1, R.layout.item_want_use_script_list_pay)
        }

        override fun convert(helper: BaseViewHolder, item: WantUseList) {
            ScriptPurchaseHelper.drawPriceText(helper.getView<TextView>(R.id.title), item.title, item.payed, item.scType, false)
            // When scType is 1, the row's R.id.desc view must be a MixtureTextView, or the typed
            // getView fails; for any other scType, R.id.desc must be a TextView.
            if (item.scType == 1) {
                val descView = helper.getView<MixtureTextView>(R.id.desc)
                // A null question is shown as an empty string.
                descView.bindContent(item.avatar, item.question ?: "", item.urlCount)
            } else {
                val descView = helper.getView<TextView>(R.id.desc)
                descView.text = item.question
            }
            val avatarView = helper.getView<ImageView>(R.id.avatar)
            // Owner may be null, and then the avatar and nick name are cleared.
            if (item.owner != null) {
                GlideImageUtils.loadImage(mContext, item.owner.avatar, avatarView)
                helper.setText(R.id.nick_name, item.owner.displayName)
            } else {
                avatarView.setImageDrawable(null)
                helper.setText(R.id.nick_name, "")
            }
            val tagLayout = helper.getView<ScriptTagLayout>(R.id.tagLayout)
            tagLayout.setTagIds(item.difficulty.toString(), false, item.tags)

            // Only these six ids reach the child click handler in setupWidgets; a new clickable
            // view must be added here as well.
            helper.addOnClickListener(R.id.share, R.id.open, R.id.avatar, R.id.nick_name, R.id.want, R.id.usingView)
            val wantView = helper.getView<TextView>(R.id.want)
            // Selection, drawable and text colour all follow item.wanted; the payload path in
            // onBindViewHolder sets the drawable and colour the same way, so both places must
            // change together.
            wantView.isSelected = item.wanted
            ViewTintHelper.setStartDrawable(wantView, if (item.wanted) R.drawable.icon_xiangwan_h else R.drawable.icon_xiangwan_n, true)
            wantView.setTextColor(if (item.wanted) 0xFF57D47B.toInt() else 0xFF929292.toInt())

            // BaseViewHolder.setVisible hides with INVISIBLE, so the view keeps its space when the
            // script is not in use.
            helper.setVisible(R.id.usingView, item.inUse)
        }

        /**
         * A "wanted" payload redraws only the want icon and colour, without running convert; an
         * empty payload list or any other payload gets a full bind.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, positions: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, positions, payloads)
            } else {
                if (payloads.contains("wanted")) {
                    // getItem returns null for an out-of-range position, and then nothing is
                    // redrawn.
                    val item = getItem(positions) ?: return
                    val wantView = holder.getView<TextView>(R.id.want)
                    ViewTintHelper.setStartDrawable(wantView, if (item.wanted) R.drawable.icon_xiangwan_h else R.drawable.icon_xiangwan_n, true)
                    wantView.setTextColor(if (item.wanted) 0xFF57D47B.toInt() else 0xFF929292.toInt())
                } else {
                    super.onBindViewHolder(holder, positions, payloads)
                }
            }
        }
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    override fun isFamilyPage(): Boolean {
        return true
    }

    override fun createPresenter(): WantUsePresenter {
        return WantUsePresenter(this)
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        // The empty view shows a hint and an action button whose taps go to a ClickDispatcher.
        recyclerView.setEmptyText("对想玩的汤进行标记，开局不错过~")
        recyclerView.setActionVisibility(true)
        recyclerView.setActionText("添加想玩的汤")
        recyclerView.actionView?.apply {
            // The top margin is set only when the button's layout params support margins.
            minHeight = dpToPx(43)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = dpToPx(34)
        }
        recyclerView.setEmptyActionClickListener(ClickDispatcher(this, 18))
    }

    /**
     * Refreshes only if the list already has items, a refresh was requested and refreshLayout?.isRefreshing
     * is false. needRefresh is cleared on every call, so a request made while these conditions
     * fail is dropped.
     */
    override fun tryLazyLoad() {
        super.tryLazyLoad()
        if ((adapter?.itemCount ?: 0) > 0 && needRefresh && refreshLayout?.isRefreshing == false) {
            refreshData()
        }
        needRefresh = false
    }

    override fun onItemsLoaded(list: MutableList<WantUseList>?) {
        super.onItemsLoaded(list)
        // Every finished load also notifies the shared CallbackHolder callback, if one is set,
        // with the tag "want".
        CallbackHolder.callback?.onSuccess("want")
    }

    override fun createAdapter(): BaseQuickAdapter<WantUseList, BaseViewHolder> {
        return WantUseListAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun createRequest(page: Int, cursor: String?): Observable<Result<CursorResult<WantUseList>>> {
        // With no cursor, as on the first page, "1" is sent.
        val c = cursor ?: "1"
        (presenter as WantUseRoomView?)?.fetchWantUseList(c, page)?.let {
            return it
        }
        // With no presenter, or no request from it, the load gets an Observable that completes
        // without emitting a result.
        return Observable.empty()
    }

    override fun getPageSize(): Int {
        return 50
    }

    override fun setupWidgets() {
        super.setupWidgets()
        // Taps on rows whose item is missing, or is not a WantUseList, are ignored.
        adapter.setChildClickDebounced { adapter, view, position ->
            val item = adapter.getItem(position) as? WantUseList ?: return@setChildClickDebounced
            when {
                view.id == R.id.avatar || view.id == R.id.nick_name -> {
                    // Tapping the avatar or nick name of a row without an owner does nothing.
                    item.owner?.let {
                        UserDetailLauncher.openFromActivity(activity, ChatOne(it.avatar, it.nickname, it.id))
                    }
                }

                view.id == R.id.share -> {
                    WantUseShareAction(item, this@WantUseListFragment).invoke()
                }

                view.id == R.id.open -> {
                    StartGameManager2.showStartGameView(requireActivity(), "want_use_list", item.id.toString())
                }

                // The item is not changed here. onRoomStateChanged updates it when the server
                // replies, using the item's current index and newWanted as the flag.
                view.id == R.id.want -> {
                    // On success, the row index is looked up again by id when the reply arrives,
                    // so a list that changed in the meantime still yields the matching row, or -1
                    // if the row is gone. The error consumer gets the position of the tap.
                    val wantPresenter = wantUsePresenter
                    val id = item.id.toString()
                    val oldWanted = item.wanted
                    // Example: an item with wanted false sends 1 and reports newWanted as true.
                    val newWanted = !oldWanted
                    val request = ApiClient.getApiService().toggleWantedUse(id, if (newWanted) 1 else 0)
                    // The subscription is held by wantUsePresenter so that it is disposed together with
                    // that presenter.
                    wantPresenter.addDisposable(
                        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { r -> ResultWithFlagConsumer<Any>(wantPresenter, currentIndexOf(id), newWanted).accept(r) },
                                ErrorWithFlagConsumer(wantPresenter, position, newWanted)
                            )
                    )
                }

                view.id == R.id.usingView -> {
                    TrackingReporter.reportType(39)
                    // Creates a game room of type OAO for this script.
                    RoomNavigator.createRoom(Defined.GameType.OAO, item.id)
                }
            }
        }
    }

    /**
     * Matches on the string form of the id; returns -1 when there is no match or when the adapter
     * or its data is null.
     */
    private fun currentIndexOf(id: String): Int {
        return adapter?.data?.indexOfFirst { it.id.toString() == id } ?: -1
    }

    /**
     * The callbacks with empty bodies in this class are interface methods that this screen
     * ignores.
     */
    override fun onRoomListLoaded(flag: Boolean, list: ArrayList<*>?) {
    }

    /**
     * type is the row index and param is the new wanted flag; an index of -1 or one out of range
     * finds no item and changes nothing, and a failure only shows msg.
     */
    override fun onRoomStateChanged(msg: String, type: Int, success: Boolean, param: Boolean) {
        if (success) {
            val index = type
            val wanted = param
            val item = adapter?.getItem(index)
            if (item != null) {
                item.wanted = wanted
                // The "wanted" payload makes the adapter redraw only the want view.
                adapter?.notifyItemChanged(index, "wanted")
            }
        } else {
            showToast(msg)
        }
    }

    override fun onMessageSent(scriptId: String, errMsg: String, success: Boolean) {
    }

    override fun onMessageFailed(scriptId: String, errMsg: String, success: Boolean) {
    }

    override fun onCursorLoaded(flag: Boolean, result: CursorResult<*>?) {
    }

    override fun getPageName(): String {
        return "WantUseListFragment"
    }
}
