/*
 * Shows a couple's decoration items of one PropKind as a horizontal gallery and a ViewPager that
 * share list indexes, plus a button that lets the owner apply an unused item. Arguments from
 * newInstance are read in initData. bindData asks the presenter for the list, and showGroupInvites
 * pushes a successful result into both adapters and the closenessItems field at once. A selection
 * in the gallery or a swipe in the pager updates shownPosition and restyles the button through
 * updateButtonState. A button click sends an apply request, and showNotice marks the item used,
 * re-requests the list and posts an EventBus event.
 */
package com.zenmelin.oao.module.relationship.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.ItemPagerAdapter
import app.base.MvpFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.ClosenessItem
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.relationship.adapter.LoversDecorGalleryAdapter
import com.zenmelin.oao.module.relationship.data.NestSimpleData
import com.zenmelin.oao.module.relationship.view.gallery.GalleryLayoutManager
import com.zenmelin.oao.module.relationship.view.gallery.GalleryPageTransformer
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.widget.StrokeTextView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import com.plugin.anim.render.UIAnimatableView
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.event2.SingletonHolder
import app.format.toNickNameViewFromSimpleUser
import org.greenrobot.eventbus.EventBus
import app.avatar.applyAvatarFrame
import app.avatar.loadAnimatable
import app.avatar.loadImageTagged
import app.avatar.loadAnimatable
import app.avatar.loadTagged
import app.model5.RelationListData
import app.couple.LoversPresenter
import app.prop.PropKind
import app.prop.toKey

class LoversLevelDecorFragment: MvpFragment<PropShopView>(), RelationshipView {

    /**
     * Taken from the "isSelf" argument; the apply button can only be shown when this is true.
     */
    private var isSelf = false
    private var galleryView: RecyclerView? = null
    private var adapter: LoversDecorGalleryAdapter? = null
    private var nestSimpleData: NestSimpleData? = null
    /**
     * Last list that arrived with success, indexed the same way as the gallery adapter and the
     * pager pages; set back to null after a failed or empty load, so later selections find no item
     * and hide the button.
     */
    private var closenessItems: List<ClosenessItem>? = null

    private var viewPager: ViewPager? = null
    private var pagerAdapter: DecorPagerAdapter? = null

    /**
     * Picks the page layout in DecorPagerAdapter and the key sent with every presenter request;
     * Token is the fallback, and Token items never get a visible button.
     */
    private var decorType: PropKind = PropKind.Token

    private var button: UIRoundTextView? = null
    /**
     * The item whose apply request is in flight; showNotice marks this same object as used once
     * the request succeeds.
     */
    private var selectedItem: ClosenessItem? = null
    /**
     * Index last selected in either the gallery or the pager, so it can be re-applied to a freshly
     * loaded list.
     */
    private var shownPosition = 0

    /**
     * Tapping a gallery item only scrolls the gallery; the layout manager's selection callback
     * then updates the button. The button is debounced at 350 ms and acts only when its tag holds
     * a ClosenessItem, which updateButtonState sets for useStatus 0 alone, so in-use and locked
     * items send nothing.
     */
    override fun setupWidgets() {
        val mAdapter = adapter
        mAdapter?.setOnItemClickListener { _, _, position ->
            galleryView?.smoothScrollToPosition(position)
        }
        button?.setClickDebouncedDelay(350L) {
            (it.getTag(R.id.resource_tag) as? ClosenessItem)?.let { item ->
                showLoading(null, true)
                selectedItem = item
                // Sends the nest id (empty when no nest data was passed), the type key and the
                // item id; the loading dialog shown just above is dismissed in showNotice.
                presenter.showGiftReceived(nestSimpleData?.id.orEmpty(), decorType.toKey(), item.itemId)
            }
        }
    }

    /**
     * The adapter is built from decorType and isSelf, so both fields must already hold the
     * argument values when this runs.
     */
    override fun initViews(rootView: View?) {
        viewPager = rootView?.findViewById(R.id.viewPager)
        button = rootView?.findViewById(R.id.button)
        galleryView = rootView?.findViewById(R.id.galleryView)
        adapter = LoversDecorGalleryAdapter(decorType, isSelf)
        val layoutManager = GalleryLayoutManager(RecyclerView.HORIZONTAL).apply {
            itemTransformer = GalleryPageTransformer()
            // On a gallery selection, only shownPosition and the button follow; nothing here moves
            // the pager.
            onItemSelectedListener = { position: Int ->
                val list = closenessItems
                shownPosition = position
                galleryView?.smoothScrollToPosition(position)
                updateButtonState(list?.getOrNull(position))
            }
        }
        // Attach the gallery layout manager to the RecyclerView
        val recycler = galleryView ?: throw IllegalArgumentException("The attach RecycleView must not null!!")
        // The layout manager gets a reference to the RecyclerView, and its snap helper and scroll
        // listener are attached to that same view, so snapping and selection callbacks come from
        // this one instance.
        layoutManager.recyclerView = recycler
        layoutManager.initialSelectedPosition = Math.max(0, 0)
        recycler.layoutManager = layoutManager
        layoutManager.snapHelper.attachToRecyclerView(recycler)
        recycler.addOnScrollListener(layoutManager.innerScrollListener)
        galleryView?.layoutManager = layoutManager
        galleryView?.adapter = adapter
        // The pager adapter starts with an empty list and shares the nest data and type with every
        // page it creates; items arrive later in showGroupInvites.
        viewPager?.let { pager -> pagerAdapter = DecorPagerAdapter(nestSimpleData, decorType).also { pager.adapter = it } }
        viewPager?.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Keeps the gallery and the button in step with pager swipes; the listener is registered in
     * initViews and removed in onDestroy.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // The pager index is also used as a gallery and list index, which holds because both
        // adapters get the same list object.
        override fun onPageSelected(position: Int) {
            shownPosition = position
            galleryView?.smoothScrollToPosition(position)
            val list = closenessItems
            updateButtonState(list?.getOrNull(position))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing argument, or one that is not a PropKind, falls back to Token.
        decorType = arguments?.getSerializable("decorType") as? PropKind ?: PropKind.Token
        nestSimpleData = arguments?.getParcelable("nestSimpleData")
        isSelf = arguments?.getBoolean("isSelf", false) ?: false
    }

    override fun bindData() {
        // Requests the decor list for this type and nest; showNotice repeats this exact call after
        // a successful apply to refresh the statuses.
        presenter.showDiscount(decorType.toKey(), nestSimpleData?.id.orEmpty())
    }

    override fun getLayoutId(): Int = R.layout.fragment_lover_level_decor

    override fun createPresenter(): PropShopView = LoversPresenter(this)

    override fun showLoverStatus(success: Boolean, message: String?) {}

    override fun showCheckResult(success: Boolean, data: RelationListData?, message: String?) {}

    override fun showMemberList(
        message: String?,
        isSuccess: Boolean,
        data: ArrayList<*>?
    ) {
    }

    /**
     * On success with at least one item, the same list goes to the field, the gallery adapter and
     * the pager, so index p names the same item in all three. On failure or an empty list, only
     * the field is cleared and the message is shown; both adapters keep their previous items.
     */
    override fun showGroupInvites(message: String?, isSuccess: Boolean, data: List<*>?) {
        if (isSuccess && !data.isNullOrEmpty()) {
            closenessItems = data as List<ClosenessItem>
            adapter?.setNewData(data)
            pagerAdapter?.items = data
            pagerAdapter?.notifyDataSetChanged()
            // 稍微有些延迟
            Handler(Looper.getMainLooper()).postDelayed({
                // Reads the index last selected in the gallery or the pager. The
                // 100 ms delay lets the new data be laid out before the button is updated.
                updateButtonState(data.getOrNull(shownPosition))
            }, 100)
        } else {
            // Clearing this makes later gallery or pager selections pass null to
            // updateButtonState, which hides the button.
            closenessItems = null
            showToast(message)
        }
    }

    /**
     * The button is visible only when the item is non-null, isSelf is true and decorType is not
     * Token. Otherwise it is GONE and its text and tag are left as they were. For example, with
     * isSelf true, Card and useStatus 1, it shows "使用中", is disabled and has a null tag, so a
     * click does nothing. A useStatus other than 0, 1 or 2 leaves the button visible with whatever
     * styling it had before.
     */
    private fun updateButtonState(item: ClosenessItem?) {
        button?.visibility = if (item != null && isSelf && decorType != PropKind.Token) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (button?.visibility == View.VISIBLE && item != null) {
            when (item.useStatus) {
                // 未使用
                0 -> {
                    button?.setRoundButtonBackgroundColor(Color.WHITE)
                    button?.setTextColor(0xFF5166EF.toInt())
                    button?.text = "使用装扮"
                    // The click handler in setupWidgets reads the item back from this tag;
                    // useStatus 0 is the only branch that sets a non-null tag.
                    button?.setTag(R.id.resource_tag, item)
                    button?.isEnabled = true
                }
                // 使用中
                1 -> {
                    button?.setRoundButtonBackgroundColor(Color.argb(127, 255, 255, 255))
                    button?.setTextColor(Color.WHITE)
                    button?.text = "使用中"
                    button?.isEnabled = false
                    button?.setTag(R.id.resource_tag, null)
                }
                // 未解锁
                2 -> {
                    // Items locked behind a wedding use the white "use" colours but are still
                    // disabled and untagged, so they look different from plain locked items
                    // without being clickable.
                    if (item.wedding) {
                        button?.setRoundButtonBackgroundColor(Color.WHITE)
                        button?.setTextColor(0xFF5166EF.toInt())
                        button?.text = "婚礼热度解锁"
                        button?.isEnabled = false
                        button?.setTag(R.id.resource_tag, null)
                    } else {
                        button?.setRoundButtonBackgroundColor(Color.argb(127, 255, 255, 255))
                        button?.setTextColor(Color.WHITE)
                        button?.text = "未解锁"
                        button?.isEnabled = false
                        button?.setTag(R.id.resource_tag, null)
                    }
                }
            }
        }
    }

    /**
     * Builds one pager page per ClosenessItem. The layout and the bindings are chosen by
     * decorType, and the couple's data from nestData is the same on every page. A new page is
     * inflated each time createItemView is called, and nothing is reused here.
     */
    class DecorPagerAdapter(
        private val nestData: NestSimpleData?,
        private val decorType: PropKind
    ) : ItemPagerAdapter<ClosenessItem>(ArrayList()) {
        override fun createItemView(container: ViewGroup, item: ClosenessItem): View {
            return when (decorType) {
                PropKind.Token -> {
                    LayoutInflater.from(container.context).inflate(
                        R.layout.item_lovers_level_token,
                        container,
                        false
                    ).also { rootView ->
                        val propIconView = rootView.findViewById<UIAnimatableView>(R.id.propIconView)
                        propIconView.loadAnimatable(item.itemId)
                    }
                }
                PropKind.Card -> {
                    LayoutInflater.from(container.context).inflate(
                        R.layout.item_lovers_level_card,
                        container,
                        false
                    ).also { rootView ->
                        val backView = rootView.findViewById<ImageView>(R.id.backView)
                        val ringView = rootView.findViewById<UIAnimatableView>(R.id.ringView)
                        val levelTextView = rootView.findViewById<StrokeTextView>(R.id.levelTextView)
                        val leftAvatarView = rootView.findViewById<UICircleAvatarView>(R.id.leftAvatarView)
                        val rightAvatarView = rootView.findViewById<UICircleAvatarView>(R.id.rightAvatarView)
                        val leftNameView = rootView.findViewById<NickNameView>(R.id.leftNameView)
                        val rightNameView = rootView.findViewById<NickNameView>(R.id.rightNameView)
                        // For Card, the item's "list_bg" image goes onto backView through
                        // BackgroundImageLoader. The ring and both avatars come from the nest
                        // data, not from the item.
                        backView.loadImageTagged(item.itemId, tag = "list_bg", imgView = BackgroundImageLoader(backView))
                        ringView.loadAnimatable(nestData?.ringWear?.metaId)
                        levelTextView.setVisibleIf(false)
                        val leftUser = nestData?.user1
                        val rightUser = nestData?.user2
                        // When user1's id is not valid text, the two users swap sides. For
                        // example, with user1.id empty and user2 present, user2's avatar and
                        // nickname go on the left and user1's on the right.
                        if (leftUser?.id.isValidText()) {
                            leftAvatarView.applyAvatarFrame(leftUser?.avatar, leftUser?.headWear)
                            leftNameView.setNick(leftUser?.toNickNameViewFromSimpleUser())
                            rightAvatarView.applyAvatarFrame(rightUser?.avatar, rightUser?.headWear)
                            rightNameView.setNick(rightUser?.toNickNameViewFromSimpleUser())
                        } else {
                            leftAvatarView.applyAvatarFrame(rightUser?.avatar, rightUser?.headWear)
                            leftNameView.setNick(rightUser?.toNickNameViewFromSimpleUser())
                            rightAvatarView.applyAvatarFrame(leftUser?.avatar, leftUser?.headWear)
                            rightNameView.setNick(leftUser?.toNickNameViewFromSimpleUser())
                        }
                    }
                }
                // TokenBack layers the item's "bg" image and its "fg" animation. It adds the
                // nest's ring, the avatar of the user held by UserSession and the nest's loveIdx
                // under the label "祝福值".
                PropKind.TokenBack -> {
                    LayoutInflater.from(container.context).inflate(
                        R.layout.item_lovers_level_token_back,
                        container,
                        false
                    ).also { rootView ->
                        rootView.findViewById<ImageView>(R.id.ringBackView)?.loadImageTagged(
                            item.itemId,
                            tag = "bg"
                        )
                        // The third argument false is passed to loadAnimatable along with the "fg"
                        // tag, so this view's animation load differs from the single-argument
                        // calls used elsewhere in this adapter.
                        rootView.findViewById<UIAnimatableView>(R.id.backSvgAView)?.loadAnimatable(
                            item.itemId,
                            "fg",
                            false
                        )
                        rootView.findViewById<UIAnimatableView>(R.id.ringView)?.loadAnimatable(nestData?.ringWear?.metaId)
                        rootView.findViewById<UICircleAvatarView>(R.id.cpAvatarView)?.setAvatar(UserSession.getInstance().user.avatar)
                        rootView.findViewById<TextView>(R.id.blessingIndexView)?.text = "祝福值" + "\n" + nestData?.loveIdx.toString()
                    }
                }
                PropKind.MicLink -> {
                    LayoutInflater.from(container.context).inflate(
                        R.layout.item_lovers_level_mic_link,
                        container,
                        false
                    ).also { rootView ->
                        val propIconView = rootView.findViewById<UIAnimatableView>(R.id.linkView)
                        propIconView.loadAnimatable(
                            item.itemId
                        )
                        val leftAvatarView =
                            rootView.findViewById<UICircleAvatarView>(R.id.leftAvatarView)
                        val rightAvatarView =
                            rootView.findViewById<UICircleAvatarView>(R.id.rightAvatarView)
                        val leftUser = nestData?.user1
                        val rightUser = nestData?.user2
                        // Same side swap as the Card branch, but only the avatars are bound here;
                        // the mic-link layout has no name views.
                        if (leftUser?.id.isValidText()) {
                            leftAvatarView.applyAvatarFrame(leftUser?.avatar, leftUser?.headWear)
                            rightAvatarView.applyAvatarFrame(rightUser?.avatar, rightUser?.headWear)
                        } else {
                            leftAvatarView.applyAvatarFrame(rightUser?.avatar, rightUser?.headWear)
                            rightAvatarView.applyAvatarFrame(leftUser?.avatar, leftUser?.headWear)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Packs the nest data, the type and isSelf under the keys that initData reads back; the
         * type is stored as Serializable so initData can cast it back to PropKind.
         */
        fun newInstance(data: NestSimpleData?, decorType: PropKind, isSelf: Boolean): LoversLevelDecorFragment {
            return LoversLevelDecorFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("nestSimpleData", data)
                    putSerializable("decorType", decorType)
                    putSerializable("isSelf", isSelf)
                }
            }
        }
    }

    override fun showNewRecords(newRecords: List<*>?) {}

    override fun showRecordList(records: List<*>?) {}

    override fun showCoupleList(items: List<*>?) {}

    override fun showMicInvites(message: String?, isSuccess: Boolean, data: List<*>?) {}

    override fun showRelationToggle(message: String?, isSuccess: Boolean) {}

    override fun showTaskInfo(success: Boolean, data: NestCheckTaskInfo?, message: String?) {}

    override fun showCheckCalendar(
        success: Boolean,
        data: NestCheckCalendarInfo?,
        message: String?
    ) {
    }

    override fun showTaskRefresh(success: Boolean, data: NestCheckTaskRefreshInfo?, message: String?) {}

    fun getAchievementCount(success: Boolean, count: Int, message: String?) {}

    override fun showNestCheck(success: Boolean, data: NestCheckInfo?, message: String?) {}

    override fun showGuardTarget(success: Boolean, data: GuardTargetValue?, message: String?) {}

    override fun showCoupleResult(result: UserCoupleResult?, message: String?) {}

    override fun showLootList(success: Boolean, list: List<ServerLoot>?, currency: String?, guard: Int, message: String?) {
    }

    override fun showLootResult(success: Boolean, lootData: ServerLoot?, message: String?) {}

    override fun showWeddingInvite(success: Boolean, data: WeddingInviteDetailResult?, message: String?) {}

    override fun showRelationBrief(success: Boolean, data: RelationshipBrief?, message: String?) {}

    override fun showPropResult(data: PropItemsSimple?, message: String?) {}

    override fun showExpressData(data: LoversResp.ExpressData?, msg: String?) {}

    override fun showRingExpress(
        isSuccess: Boolean,
        propItemsSimple: PropItemsSimple?,
        data: LoversResp.ExpressRingData?,
        msg: String?
    ) {
    }

    /**
     * Handles the answer to the apply request sent from the button. It always dismisses the
     * loading dialog first. On success, it marks the local item as used and restyles the button at
     * once, without waiting for the server. It then re-requests the list so the other items'
     * statuses refresh, and posts SingletonHolder on the default EventBus for other subscribers.
     */
    override fun showNotice(message: String?, isSuccess: Boolean) {
        dismissDialog()
        if (isSuccess) {
            showToast("使用成功")
            selectedItem?.markAsUsed()
            // selectedItem is the object the button last sent, so the restyle matches the item
            // whose request just returned, even if the user has since scrolled elsewhere.
            updateButtonState(selectedItem)
            presenter.showDiscount(decorType.toKey(), nestSimpleData?.id.orEmpty())
            EventBus.getDefault().post(SingletonHolder)
        } else {
            showToast(message)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Detaches the pager listener registered in initViews, so it no longer holds a reference
        // to this fragment.
        viewPager?.removeOnPageChangeListener(pageChangeListener)
    }

    override fun showRankUpdate(value: Int, message: String?, isSuccess: Boolean) {}

    override fun showRelationList(data: List<*>?) {}

    override fun showCountResult(count: Boolean, message: Int, isSuccess: String?) {
    }

    override fun showRankResult(value: Int, message: String?, isSuccess: Boolean) {
    }

    /**
     * Fixed name that this fragment reports through getPageName.
     */
    override fun getPageName(): String {
        return "LoverLevelDecorFragment"
    }

}
