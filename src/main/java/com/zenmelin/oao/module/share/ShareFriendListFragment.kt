/*
 * Shows a paged list of friends, each row with an action button, plus a search box whose results
 * appear in a child FriendSearchListFragment that takes the list's place. newInstance stores the
 * action type and list kind in the arguments, and initViews reads them back and creates the search
 * fragment before setupWidgets attaches the click callbacks. Row and search-result clicks both go
 * to handleItemAction, which branches on the fragment's type string to call the presenter, open a
 * gift panel or dialog, or post an event. A successful share marks the row's position in
 * ListAdapter.selectedPositions, so the row redraws as already done.
 */
package com.zenmelin.oao.module.share

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.avatar.applyAvatarFrame
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.store.data.PresentGoodsData
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import app.event2.GiveMemberSelectedEvent
import app.format.getFriendDisplayName
import app.gift.GiftSender2
import app.handlers.EditorActionHandler
import io.reactivex.rxjava3.core.Observable
import app.chat.invite.FriendListPageMapper
import app.chat.invite.GiftReceiveHandler
import app.chat.invite.LimitRelationKind
import app.chat.invite.PostConfigApplier
import app.chat.invite.ShareBaseFragment
import app.chat.invite.ShareUpdateTask
import app.chat.invite.ShareView
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus
import app.net.ApiClient
import app.store.purchase.PresentGoodsDialog
import app.ui.ViewTintHelper

class ShareFriendListFragment: ShareBaseFragment<FriendResponse.Simple, BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>>() {

    var searchResultLayout: ViewGroup? = null
    var searchInputView: EditText? = null
    var searchFragment: FriendSearchListFragment? = null
    /**
     * Default list kind, kept when the arguments carry no usable "listType".
     */
    var listType = LimitRelationKind.Mutual

    override fun getLayoutId(): Int {
        return R.layout.fragment_share_friend_refresh
    }

    override fun getPageName(): String {
        return "ShareFriendListFragment"
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // Reads the value newInstance stores; a missing key or a value of another type leaves the
        // current value in place.
        listType = arguments?.getSerializable("listType") as? LimitRelationKind ?: listType
        searchInputView = view.findViewById(R.id.searchInputView)
        searchResultLayout = view.findViewById(R.id.searchResultLayout)
        // Only LimitRelation gets its own label; Mutual and Invite both use the other text.
        val typeName = if (listType == LimitRelationKind.LimitRelation) {
            "亲密好友"
        } else {
            "好友"
        }
        recyclerView?.setEmptyText("还没有${typeName}哦，快去寻找你的小伙伴吧~")

        // The friend list starts visible; search results take its place only after the child
        // fragment calls onResult.
        searchResultLayout?.setVisibleIf(false)
        refreshLayout?.setVisibleIf(true)

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A new search fragment replaces whatever is in the container, and the base class's
        // buttonText is passed to it under "actionText".
        val fragment = FriendSearchListFragment()
        fragment.arguments = Bundle().apply {
            putString("actionText", buttonText)
        }
        searchFragment = fragment
        transaction.replace(R.id.searchResultLayout, fragment)
        transaction.commit()
        val searchListFragment = searchFragment
        if (searchListFragment != null) {
            // A result swaps the list for the search panel, and a failure swaps it back, so
            // exactly one of the two is visible.
            searchListFragment.onResult = {
                searchResultLayout?.setVisibleIf(true)
                refreshLayout?.setVisibleIf(false)
            }
            searchListFragment.onFailure = {
                searchResultLayout?.setVisibleIf(false)
                refreshLayout?.setVisibleIf(true)
            }
        }
        // Set only after the search fragment and its callbacks exist.
        viewCreated2 = true
    }

    override fun setupWidgets() {
        super.setupWidgets()
        searchInputView?.setOnEditorActionListener(EditorActionHandler(this, 7))
        // Clearing the text returns to the list; non-empty text does nothing here, so the
        // editor-action handler above has to start the search.
        searchInputView?.addTextChangedListener(searchTextWatcher)
        // Search hits use uid rather than userId, so they are copied into a FriendResponse.Simple
        // and the dispatcher gets one type; position here indexes the search list, not this
        // adapter.
        searchFragment?.onItemClick = { data, position ->
            val user = FriendResponse.Simple().apply {
                userId = data.uid
                nickname = data.nickname
                avatar = data.avatar
                headWear = data.headWear
            }
            handleItemAction(this, true, user, position)
        }

        // In convert only btn_share is registered as a child click, so this fires for the share
        // button, with isFromSearch false.
        adapter?.setChildClickDebounced { adapter, _, position ->
            val data = adapter.getItem(position) as FriendResponse.Simple
            handleItemAction(this, false, data, position)
        }
    }

    override fun createAdapter2(): BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder> {
        return ListAdapter(buttonText)
    }

    override fun onMessageSent(code: Int, message: Message?, type: String?, success: Boolean) {
        // Hands the result to ShareUpdateTask on the UI thread; if the fragment has no activity,
        // the result is dropped.
        activity?.runOnUiThread(ShareUpdateTask(this, type, message, code, success))
    }

    override fun bindData() {
        super.bindData()
    }

    /**
     * The stored detail is what the WEDDING_INVITE branch passes on; a failure leaves the earlier
     * value and only shows the error.
     */
    override fun onWeddingInviteResult(success: Boolean, result: WeddingInviteDetailResult?, errorMsg: String?) {
        if (success) {
            weddingInviteDetail = result
        } else {
            showToast(errorMsg)
        }
    }

    /**
     * The toast is shown on success and on failure; on success the position is recorded and that
     * row is rebound to its done state, but only when the adapter is a ListAdapter.
     */
    override fun onShareTargetResult(pos: Int, errorMsg: String?, success: Boolean) {
        showToast(errorMsg)
        if (success) {
            val adapter = adapter as? ListAdapter
            if (adapter != null) {
                adapter.selectedPositions.add(pos)
                adapter.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
     */
    private val searchTextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                searchResultLayout?.setVisibleIf(false)
                refreshLayout?.setVisibleIf(true)
            }
        }
    }

    /**
     * Invite loads through the presenter with the "roomNo" argument, and a null presenter yields
     * an empty Observable, so no rows load; LimitRelation and every other kind use the mutual
     * request.
     */
    override fun createRequest(page: Int, anchorId: String?): Observable<*> {
        return when (listType) {
            LimitRelationKind.LimitRelation -> getMutualObservable(page, anchorId)
            LimitRelationKind.Invite -> {
                val roomNo = arguments?.getString("roomNo")
                (presenter as ShareView?)?.fetchFriendSearchPage(page,roomNo,anchorId) ?: Observable.empty()
            }
            else -> getMutualObservable(page, anchorId)
        }
    }

    private fun getMutualObservable(page: Int,anchorId: String?): Observable<*> {

        // A null or empty anchor is sent as "1", so the first page (anchorId null) requests anchor
        // "1".
        val observable = ApiClient.getApiService()
                .mutual(anchorId.takeIf { !it.isNullOrEmpty() } ?: "1", page)

        // The mapper gets the anchor as passed in, not the substituted "1".
        return observable.map(FriendListPageMapper(this,anchorId))

    }

    override fun getPageSize(): Int {
        // Requested page size: 20 items per page.
        return 20
    }

    /**
     * btnLabel is shown as is on rows not yet acted on, and with a prefix on rows that are done.
     */
    class ListAdapter(private val btnLabel: String): BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>(R.layout.item_share_friend_list) {

        /**
         * Holds layout positions of rows whose share succeeded; positions only make sense for the
         * current data, so setNewData clears it.
         */
        val selectedPositions = mutableSetOf<Int>()

        override fun convert(helper: BaseViewHolder, item: FriendResponse.Simple) {
            helper.getView<UICircleAvatarView>(R.id.avatarView).applyAvatarFrame(item.avatar, item.headWear)

            val btnSelect: UIRoundTextView? = helper.getView(R.id.btn_share)

            helper.setText(R.id.nameView, getFriendDisplayName(item))
            helper.addOnClickListener(R.id.btn_share)
            // A recorded row has its button disabled and recoloured, so it cannot be pressed
            // twice; every other row is reset to the active look, because views are recycled.
            if (selectedPositions.contains(helper.layoutPosition)) {
                // 选过
                btnSelect?.isEnabled = false
                btnSelect?.setRoundButtonBackgroundColor(0xff2d2d2d.toInt())
                btnSelect?.setTextColor(0xff919191.toInt())
                btnSelect?.text = "已${btnLabel}"
            } else {
                btnSelect?.isEnabled = true
                btnSelect?.setRoundButtonBackgroundColor(0xff40d26d.toInt())
                btnSelect?.setTextColor(0xff06371e.toInt())
                btnSelect?.text = btnLabel
            }

            // The drawable and colour are reset on every bind so that a recycled view does not
            // keep the game icon from another row.
            val statusView = helper.getView<TextView>(R.id.statusView)
            ViewTintHelper.setStartDrawable(statusView, 0)
            statusView.setTextColor(0xff57d47b.toInt())
            // An online friend with a nonzero roomType shows the game name from TextIconUtil, and
            // an empty name falls back to the plain online text; an offline friend has the status
            // hidden.
            if (item.online && item.roomType != 0) {
                statusView.visibility = View.VISIBLE
                val roomType = TextIconUtil.getGameTypeName(item.roomType)
                if (TextUtils.isEmpty(roomType)) {
                    statusView.text = "在线"
                } else {
                    statusView.text = "${roomType}中"
                    ViewTintHelper.setStartDrawable(statusView, R.drawable.icon_status_tuilizhong, true)
                }
            } else if (item.online) {
                statusView.visibility = View.VISIBLE
                statusView.text = "在线"
            } else {
                statusView.visibility = View.GONE
            }
        }

        override fun setNewData(data: MutableList<FriendResponse.Simple>?) {
            // Cleared before new data arrives; otherwise, after a refresh, a marked position 3
            // would disable whatever friend lands at position 3.
            selectedPositions.clear()
            super.setNewData(data)
        }
    }

    companion object{

        /**
         * Copies the caller's bundle, then adds actionText under "type" and the list kind under
         * "listType", so those two keys override any values in the copied bundle.
         */
        fun newInstance(
            actionText: String?,
            type: LimitRelationKind,
            bundle: Bundle?
        ): ShareFriendListFragment {
            val fragment = ShareFriendListFragment()
            val newBundle = Bundle().apply {
                putAll(bundle)
                putString("type", actionText)
                putSerializable("listType", type)
            }
            fragment.arguments = newBundle
            return fragment
        }

        /**
         * Shared by list clicks and search clicks; isFromSearch reaches only the TYPE_SCRIPT
         * presenter call.
         */
        internal fun handleItemAction(
            fragment: ShareFriendListFragment,
            isFromSearch: Boolean,
            data: FriendResponse.Simple,
            position: Int
        ) {
            // Any type string not listed here only shows a toast.
            when(fragment.type) {
                "TYPE_SCRIPT" -> {
                    TrackingReporter.reportType(23)
                    // A missing reason becomes an empty string.
                    val reason = fragment.arguments?.getString("reason").orEmpty()
                    (fragment.presenter as ShareView?)?.showFriendScriptShare(position,data,fragment.scriptBrief,reason,isFromSearch)
                }
                "GAME_RESULT" -> {
                    TrackingReporter.reportType(19)
                    (fragment.presenter as ShareView?)?.showFriendShareResult(position,data,fragment.scriptBrief,fragment.scriptScore)
                }
                "GAME_INVITE" -> {
                    val args = fragment.arguments
                    val roomNo = args?.getString("roomNo")
                    val gameType = args?.getInt("gameType")
                    val numType = args?.getInt("numType")
                    // Without roomNo nothing happens; gameType is null only when there are no
                    // arguments, and Bundle.getInt returns 0 for a missing key.
                    if (roomNo != null) {
                        (fragment.presenter as ShareView?)?.showFriendLimitResult(position,data,roomNo,gameType)
                    }
                }
                "INVITE_FRIEND" -> {
                    val args = fragment.arguments
                    val groupId = args?.getString("groupId")
                    // Only the user id is sent along with the group id.
                    if(groupId != null){
                        (fragment.presenter as ShareView?)?.showFriendInviteResult(position,groupId,data.userId)
                    }
                }
                "LIVE_INVITE" -> {
                    val args = fragment.arguments
                    val roomNo = args?.getString("roomNo")
                    val gameType = args?.getInt("gameType")
                    val numType = args?.getInt("numType")
                    if(roomNo != null){
                        (fragment.presenter as ShareView?)?.showFriendLimitInvite(position,data,roomNo,gameType)
                    }
                }
                "SHARE_ROUND_TRIP" -> {
                    // The current time is used only when arguments is null; with arguments present
                    // but no "expired" key, Bundle.getLong returns 0.
                    val time = fragment.arguments?.getLong("expired") ?: AppController.get().systemCurrentTime
                    (fragment.presenter as ShareView?)?.showFriendTimeAdded(position,data,time)
                }
                "SHARE_GIFT" -> {
                    val args = fragment.arguments
                    // Missing arguments or key mean a non-coupon gift.
                    val isGiftCoupon = args?.getBoolean("isGiftCoupon") ?: false
                    val metaId = args?.getString("metaId")
                    // The gift panel opens with this friend preselected and combo off, the session
                    // is set up from metaId and isGiftCoupon, and the send result goes to
                    // GiftReceiveHandler; the panel is shown in this fragment's child manager.
                    val session = GiftSender2.createSession(ShowGiftScene.GIFT_Illustration)
                    session.setSendGiftScene(SendGiftScene.WALL_GIFT)
                    val user = SimpleUser(data.userId, data.nickname, data.avatar, data.sex)
                    session.postConfig.apply {
                        defaultSelectedUser = user
                        needCombo = false
                        PostConfigApplier(metaId,isGiftCoupon).invoke(this)
                    }
                    session.onSendResult = GiftReceiveHandler(fragment)
                    session.showGiftPanel(fragment.childFragmentManager,"ShareFriendListFragment_SendGift")
                }
                "WEDDING_INVITE" -> {
                    val args = fragment.arguments
                    val roomNo = args?.getString("roomNo")
                    val gameType = args?.getInt("gameType")
                    val numType = args?.getInt("numType")
                    // roomNo is checked but not passed; the detail comes from
                    // onWeddingInviteResult and is whatever that last stored.
                    if(roomNo != null){
                        (fragment.presenter as ShareView?)?.showFriendWeddingInvite(position,data,fragment.weddingInviteDetail)
                    }
                }
                "PROP_PRESENT" -> {
                    val args = fragment.arguments
                    // Without propData the click is silently ignored.
                    val propData = args?.getParcelable<PresentGoodsData>("propData") ?: return
                    PresentGoodsDialog(fragment.requireContext(),data,propData).showDialog()
                }
                "SHARE_MEMBER" -> {
                    // The selected friend is posted as an event and the host activity closes, so
                    // the result reaches its subscriber only through EventBus.
                    EventBus.getDefault().post(GiveMemberSelectedEvent(data))
                    fragment.requireActivity().finish()
                }
                else -> {
                    fragment.showToast("类型不存在")
                }
            }
        }
    }

}
