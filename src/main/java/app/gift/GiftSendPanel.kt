/*
 * Drives the gift-sending panel of a PostGiftSelectorDialog. It binds views from the given layout,
 * builds a pager with a gift page and, when postConfig allows, a coupon page, and turns the user's
 * choices into onGiftSend or onCouponSend calls. Selection callbacks from the two selector
 * fragments write selectedGiftInfo and selectedGiftCoupon, and each change leads to
 * updateSendBtnView, which restyles the send controls. The presenter delivers gift and coupon
 * lists through the PostGiftContract.View callbacks, which filter them, attach grid adapters to
 * the fragments and apply default selection. Page-dependent logic reads viewPager2.currentItem,
 * with page 0 as gifts and any other page as coupons, so the fragment order built in init must
 * keep gifts first.
 */
package app.gift

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.avatar.MetaDataManager
import app.bag.UserBagManager
import app.base.FragmentListPagerAdapter
import meta.asGiftInfo
import app.game.story.StoryPresenter
import app.gift.select.GiftCountAdapter
import app.listeners2.ClickDispatcher
import app.net.DialogClickHandler
import app.quiz.MultiDismissClickListener
import app.story.view.StoryMarkerView
import app.ui.ViewTintHelper
import app.util2.DisplayUtil
import app.util2.ToastUtil
import agreement.EmptyVipInfoCallback
import agreement.VipManager
import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.GiftToUserAdapter
import com.zenmelin.oao.module.gifts.data.GiftCountItem
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.PostConfig
import com.zenmelin.oao.module.gifts.data.PostGiftContract
import com.zenmelin.oao.module.gifts.data.PostGiftPresenter
import com.zenmelin.oao.module.gifts.data.RevRangeItem
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.result.GiftCoupon
import com.zenmelin.oao.module.gifts.view.PresentDescListView
import com.zenmelin.oao.module.payment.ChargeAmountView
import com.zenmelin.oao.util.DialogUtils
import app.link.LinkHandler
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.wolf.common.util.HSON
import com.torreria.uix.UILinearLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate

/**
 * Owns no layout of its own: every view is looked up in view, and child fragments go into layer's
 * childFragmentManager. onCharge receives the panel itself when the balance view is tapped.
 */
class GiftSendPanel(
    val layer: PostGiftSelectorDialog,
    val view: View,
    val postConfig: PostConfig,
    val selectFirst: Boolean,
    val extras: Bundle?,
    val onCharge: (GiftSendPanel) -> Unit,
) : PostGiftContract.View, StoryMarkerView {

    var selectedGiftInfo: GiftInfo? = null
    var selectedGiftCoupon: GiftCoupon? = null
    /**
     * Set by the owner after construction; while it is null, pressing send with a valid gift does
     * nothing. It receives an empty target list when userInfo is null.
     */
    var onGiftSend: ((GiftInfo, List<SimpleUser>, GiftCountItem, Bundle?) -> Unit)? = null
    var onCouponSend: ((GiftCoupon, List<SimpleUser>, GiftCountItem, Bundle?) -> Unit)? = null

    /**
     * Mirrors the last style applied by updateSendBtnView, where true means the enabled look. It
     * starts false, so a first update that still finds something missing applies no style.
     */
    private var canSend = false

    /**
     * Chosen recipient. A null value blocks sending only when sendTargetType is DEFAULT; for other
     * targets it yields an empty target list.
     */
    var userInfo: SimpleUser? = null

    val presenter = PostGiftPresenter(this)

    /**
     * Order matters: the first entry is the default countItem and the value forced for special
     * gifts. Its key is "0" but its count is 1, while every other entry has a key equal to its
     * count.
     */
    val countItems: List<GiftCountItem> by lazy {
        listOf(
            GiftCountItem("0", 1, "自定义数量"),
            GiftCountItem("1314", 1314, "一生一世"),
            GiftCountItem("520", 520, "我爱你"),
            GiftCountItem("188", 188, "要抱抱"),
            GiftCountItem("66", 66, "一切顺利"),
            GiftCountItem("10", 10, "十全十美"),
            GiftCountItem("1", 1, "一心一意"),
        )
    }
    /**
     * Shown in the range popup through ArrayAdapter, which renders each item with toString.
     */
    val revRangeItems by lazy {
        arrayOf(
            RevRangeItem("座上全员", 1),
            RevRangeItem("房间全员", 2)
        )
    }
    /**
     * Because countItems is lazy, reading it here builds the list during construction, so the
     * default count is 1.
     */
    var countItem: GiftCountItem = countItems.first()
    var revRangeItem: RevRangeItem = GiftSender2.allSeatRange

    private val story by lazy { StoryPresenter(this) }

    val amountView: ChargeAmountView? = view.findViewById(R.id.amountView)
    val internalizeView: View? = view.findViewById(R.id.giftLayout)
    val giftLineView: View? = view.findViewById(R.id.line)
    val viewNumPickerView: TextView? = view.findViewById(R.id.numView)
    val btn_help: View? = view.findViewById(R.id.btn_help)
    val sendBtn: TextView? = view.findViewById(R.id.btn_send)
    val layoutSend: UILinearLayout? = view.findViewById(R.id.sendLayout)
    val descListView: PresentDescListView? = view.findViewById(R.id.presentDescListView)
    val viewPager2: ViewPager? = view.findViewById(R.id.giftViewPager)
    val viewRevRangeView: TextView? = view.findViewById(R.id.revRangView)
    val v_surpriseview: ImageView? = view.findViewById(R.id.surpriseView)
    private val txtTitleTextView: TextView? = view.findViewById(R.id.titleTextView)
    private val viewIndicator: DslTabLayout? = view.findViewById(R.id.indicatorView)
    /**
     * Always assigned in init; the coupon fragment stays null unless postConfig.isShowGiftCoupon
     * is set.
     */
    val giftSelectorFrag: GiftSelectorFragment?
    var giftCouponSelectorFrag: CouponSelectorFragment? = null
    var userAdapter: GiftToUserAdapter? = null

    init {
        val userRecyclerView: RecyclerView? = view.findViewById(R.id.userRecyclerView)
        val txtDescTextView: TextView? = view.findViewById(R.id.post_gift_desc_view)
        // The balance is read once at construction and passed through clampToNineDigits; this
        // class does not refresh it afterwards.
        amountView?.setText(AppHelper.clampToNineDigits(UserBagManager.bagData.coin))
        // The visibility blocks run in order, and later ones override earlier ones: the title
        // block hides the user list even for a DEFAULT target.
        when (postConfig.sendTargetType) {
            SendTargetType.DEFAULT -> userRecyclerView?.setVisibleIf(true)
            else -> userRecyclerView?.setVisibleIf(false)
        }
        if (postConfig.sendTargetType == SendTargetType.ROOM_ALL) {
            viewRevRangeView?.setVisibleIf(true)
        } else {
            viewRevRangeView?.setVisibleIf(false)
        }
        // Only a non-empty description together with AUCTION_FEEDBACK relabels sendBtn and shows
        // the description text in place of the user list and range picker.
        if (postConfig.postGiftToDesc.isNotEmpty()
            && postConfig.sendTargetType == SendTargetType.AUCTION_FEEDBACK) {
            sendBtn?.text = "保存"
            userRecyclerView?.setVisibleIf(false)
            viewRevRangeView?.setVisibleIf(false)
            txtDescTextView?.visibility = View.VISIBLE
            txtDescTextView?.text = postConfig.postGiftToDesc
        }
        if (!postConfig.title.isNullOrEmpty()) {
            userRecyclerView?.setVisibleIf(false)
            // Stretches the title to MATCH_PARENT width when a title is configured.
            val lp = txtTitleTextView?.layoutParams as? LinearLayoutCompat.LayoutParams
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            txtTitleTextView?.layoutParams = lp
            txtTitleTextView?.text = postConfig.title
        }
        viewIndicator?.setVisibleIf(postConfig.isShowGiftCoupon)

        // The index in this list equals the pager position. The gift fragment is always position
        // 0, which each currentItem == 0 check in this class relies on.
        val fragments = ArrayList<Fragment>()
        val giftFragment = GiftSelectorFragment().apply {
            arguments = Bundle().apply { putParcelable("postConfig", this@GiftSendPanel.postConfig) }
        }
        giftSelectorFrag = giftFragment
        // Runs whenever a gift is picked, including the programmatic picks in
        // onQueryGiftListCallback. Special gifts pin the count to the first countItems entry and
        // lock the picker. The surprise icon shows only when MetaDataManager reports items for the
        // gift id.
        giftFragment.onGiftSelected = { item, _ ->
            selectedGiftInfo = item
            updateSendBtnView()
            descListView?.setData(item)
            if (GiftFilters.isSpecialGift(selectedGiftInfo)) {
                selectCountItem(countItems.first())
                viewNumPickerView?.isEnabled = false
            } else {
                viewNumPickerView?.isEnabled = true
            }
            v_surpriseview?.setVisibleIf(MetaDataManager.hasGiftItems(item.id))
        }
        fragments.add(giftFragment)
        if (postConfig.isShowGiftCoupon) {
            val couponFragment = CouponSelectorFragment().apply {
                arguments = Bundle().apply { putParcelable("postConfig", this@GiftSendPanel.postConfig) }
            }
            giftCouponSelectorFrag = couponFragment
            // Picking a coupon hides the description and surprise icon but leaves the count picker
            // as the page handler set it.
            couponFragment.onCouponSelected = { item, _ ->
                selectedGiftCoupon = item
                updateSendBtnView()
                descListView?.setInvisibleIf(true)
                v_surpriseview?.setVisibleIf(false)
            }
            fragments.add(couponFragment)
        }

        viewPager2?.adapter = FragmentListPagerAdapter(layer.childFragmentManager, fragments)
        // Switching pages rechecks the send style, because readiness depends on the page. The gift
        // page restores its count lock, description and surprise icon from selectedGiftInfo; any
        // other page unlocks the count and hides both.
        viewPager2?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateSendBtnView()
                if (position == 0) {
                    if (GiftFilters.isSpecialGift(selectedGiftInfo)) {
                        selectCountItem(countItems.first())
                        viewNumPickerView?.isEnabled = false
                    } else {
                        viewNumPickerView?.isEnabled = true
                    }
                    // Nothing is restored when no gift has been chosen yet, so the description
                    // keeps its previous visibility.
                    selectedGiftInfo?.let { info ->
                        descListView?.setData(info)
                        v_surpriseview?.setVisibleIf(MetaDataManager.hasGiftItems(info.id))
                    }
                } else {
                    descListView?.visibility = View.INVISIBLE
                    viewNumPickerView?.isEnabled = true
                    v_surpriseview?.setVisibleIf(false)
                }
            }
        })

        view.setOnClickListener(ClickDispatcher(this, 14))
        userRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            userAdapter = GiftToUserAdapter(false, postConfig.ownerId)
            it.adapter = userAdapter
        }
        amountView?.setClickDebouncedDelay(350L) {
            onCharge(this@GiftSendPanel)
        }
        // A fresh ListPopupWindow is built on every tap; no popup is kept between taps.
        viewNumPickerView?.setClickDebouncedDelay(350L) {
            val context = view.context
            val listPopupWindow = ListPopupWindow(context)
            listPopupWindow.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.bg_gift_amount_selection)
            )
            // 选择 礼物 或者 礼物券
            val index = viewPager2?.currentItem == 0
            // On the gift page both ids are the gift id. On the coupon page the first is the
            // coupon's gift id and the second is its metaId. Either may be null when nothing is
            // selected, and both are passed to GiftCountAdapter.
            val selectedId = when (index) {
                true -> selectedGiftInfo?.id
                else -> selectedGiftCoupon?.getGiftId()
            }
            val selectedRefId = when (index) {
                true -> selectedGiftInfo?.id
                else -> selectedGiftCoupon?.metaId
            }
            listPopupWindow.setListSelector(ColorDrawable(Color.TRANSPARENT))
            listPopupWindow.setAdapter(
                GiftCountAdapter(
                    context,
                    countItems,
                    selectedId,
                    selectedRefId
                )
            )
            listPopupWindow.anchorView = viewNumPickerView
            listPopupWindow.isModal = true
            // dpToPx converts from dp, so the popup is 180 dp wide and is shifted 8 dp up toward
            // its anchor.
            listPopupWindow.width = dpToPx(180)
            listPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            listPopupWindow.setOnItemClickListener(
                GiftCountClickListener(
                    this@GiftSendPanel,
                    listPopupWindow,
                    1
                )
            )
            listPopupWindow.setOnDismissListener(
                DropdownDismissListener(
                    this@GiftSendPanel,
                    1
                )
            )
            listPopupWindow.verticalOffset = dpToPx(-8)
            listPopupWindow.show()
            // listView exists only after show(), so the divider is cleared here rather than before
            // showing.
            listPopupWindow.listView?.run {
                divider = null
            }
            // Swaps the picker's end icon while the popup is open; the dismiss listener receives
            // the panel so it can act when the popup closes.
            viewNumPickerView?.let { ViewTintHelper.setEndDrawable(it, R.drawable.icon_xiala, true) }
        }
        // Same popup pattern as the count picker, but it lists revRangeItems and sizes its width
        // to the content.
        viewRevRangeView?.setClickDebouncedDelay(350L) {
            val context = view.context
            val listPopWindow = ListPopupWindow(context)
            listPopWindow.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.bg_gift_count_selection)
            )
            val adapter = ArrayAdapter(
                context,
                R.layout.item_gift_room_choose_count,
                android.R.id.text1, revRangeItems
            )
            listPopWindow.setAdapter(adapter)
            listPopWindow.anchorView = viewRevRangeView
            listPopWindow.isModal = true
            listPopWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            listPopWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            listPopWindow.setOnItemClickListener(
                GiftCountClickListener(
                    this@GiftSendPanel,
                    listPopWindow,
                    0
                )
            )
            listPopWindow.setOnDismissListener(
                DropdownDismissListener(
                    this@GiftSendPanel,
                    0
                )
            )
            listPopWindow.verticalOffset = dpToPx(-8)
            listPopWindow.show()
            viewRevRangeView?.let { ViewTintHelper.setEndDrawable(it, R.drawable.icon_shangla, true) }
        }
        // Send checks run in order: recipient, then page, then selection, then VIP level or coupon
        // amount. Each failure shows a toast or dialog and returns without calling a send
        // callback.
        sendBtn?.setClickDebouncedDelay(350L) { v ->
            if (userInfo == null && postConfig.sendTargetType == SendTargetType.DEFAULT) {
                ToastUtil.showToastIfReady("请选择送礼对象")
                return@setClickDebouncedDelay
            }

            // 选择 礼物 或者 礼物券
            val index = viewPager2?.currentItem == 0
            if (index) {
                if (selectedGiftInfo == null) {
                    ToastUtil.showToastIfReady("请先选择礼物")
                } else {
                    // vip and vip_level come from extraInfo and may be null; the check below
                    // treats a null vip like true.
                    val vip = selectedGiftInfo?.extraInfo?.isVip
                    val vip_level = selectedGiftInfo?.extraInfo?.vipLevel
                    // Starts a VIP info fetch with an empty callback when none is cached. The
                    // decision below reads UserSession instead, so this click does not wait for
                    // the fetch.
                    if (VipManager.vipInfo == null) {
                        VipManager.fetchVipInfo(EmptyVipInfoCallback)
                    }
                    // isAnim is true when the current user is a VIP at or above the gift's level,
                    // with a null level counting as 0. Example: with gift level 3 and user level 2
                    // it is false and the dialog opens; with user level 3 the gift is sent.
                    val isAnim =
                        UserSession.getInstance().user.isVip && UserSession.getInstance().user.vipLevel >= (vip_level ?: 0)
                    // vip != false holds for both true and null.
                    if (vip != false && !isAnim) {
                        // Collects the gift's metaIds as strings to match MetaDataManager.cache
                        // keys, and the names found there are listed in the dialog. With an empty
                        // cache a fetch starts and the dialog lists no names this time.
                        val getProItemsInGift = selectedGiftInfo?.giftProPItems
                        val getProItemsInGiftNew = arrayListOf<String>()
                        getProItemsInGift?.forEach {
                            getProItemsInGiftNew.add(it.metaId.toString())
                        }
                        val metalsInGift = getProItemsInGiftNew.takeIf { it.isNotEmpty() }?.run {
                            MetaDataManager.cache.takeIf { it.isNotEmpty() }?.run {
                                filterKeys { getProItemsInGiftNew.contains(it) }.values
                            } ?: run {
                                MetaDataManager.startFetch()
                                null
                            }
                        } ?: emptyList()

                        // Builds a non-cancelable alert whose positive button is handled by
                        // DialogClickHandler on the pressed view.
                        DialogUtils.createAlertDialog(
                            v.context,
                            false,
                            "提示",
                            SpanUtils.with(null)
                                .apply {
                                    append("仅会员VIP${selectedGiftInfo?.extraInfo?.vipLevel}及以上的用户可赠送该礼物。")
                                    if (getProItemsInGift?.isNotEmpty() == true) {
                                        append("收礼方有概率获得")
                                    }
                                    metalsInGift.forEach {
                                        append(it.name)
                                        // Each appended name gets the same green used for the
                                        // enabled send button.
                                        setForegroundColor(0xFF40D26D.toInt())
                                    }
                                }
                                .create(),
                            "去看看",
                            "取消",
                            DialogClickHandler(v, 24),
                            MultiDismissClickListener(2)
                        )
                    } else {
                        val targetUser = userInfo?.let { listOf(it) }
                        // The null check above guards the !! on selectedGiftInfo.
                        onGiftSend?.invoke(selectedGiftInfo!!, targetUser ?: emptyList(), countItem, extras)
                    }
                }
            } else {
                if (selectedGiftCoupon == null) {
                    ToastUtil.showToastIfReady("请先选择礼物券")
                } else {
                    // The count must not exceed the coupon amount, and a null amount counts as 0.
                    // Example: count 66 with amount 10 is rejected, while count 10 with amount 10
                    // passes.
                    if (countItem.count > (selectedGiftCoupon?.amount ?: 0)) {
                        ToastUtil.showToastIfReady("赠送失败，礼物券数量不足")
                    } else {
                        val targetUser = userInfo?.let { listOf(it) }
                        onCouponSend?.invoke(selectedGiftCoupon!!, targetUser ?: emptyList(), countItem, extras)
                    }
                }
            }
        }
        // HelpClickAction is a stateless object, so one instance serves every panel; it opens the
        // currency dialog and reports tracking type 34.
        btn_help?.setClickDebouncedDelay(350L, HelpClickAction)
        // Without a redirect, a tap on the description shows the currency dialog. With one, it
        // opens a link through the top activity and reports tracking type 33, even when no
        // activity is found.
        descListView?.action = { v ->
            if (selectedGiftInfo?.extraInfo?.redirect.isNullOrEmpty()) {
                DialogUtils.showExplosiveCurrencyDialog(v.context)
            } else {
                val activity = ActivityStack.instance.getTopBaseActivity()
                if (activity != null) {
                    LinkHandler.openLink(
                        activity,
                        StateHolder().apply {
                            this.subtitle = this@GiftSendPanel.selectedGiftInfo?.extraInfo?.redirect

                            // For giftCat 8 the hint carries a JSON string with the gift id and
                            // the serialized postConfig; otherwise it carries linkUrl.
                            if (this@GiftSendPanel.selectedGiftInfo?.extraInfo?.giftCat == 8) {
                                val gid = this@GiftSendPanel.selectedGiftInfo?.id
                                val postData = "{\"giftId\": \"$gid\",\"postConfig\": ${HSON.toJson(
                                    this@GiftSendPanel.postConfig
                                )}}"
                                hint = postData
                            } else {
                                hint = this@GiftSendPanel.selectedGiftInfo?.extraInfo?.linkUrl
                            }
                        })
                }
                TrackingReporter.reportType(33)
            }
        }
        // Set after the page listener is registered, so a non-zero default page runs
        // onPageSelected and restyles the controls.
        viewPager2?.currentItem = postConfig.defaultSelectedPageIndex
        // viewPager2 must exist in the layout, or the !! throws. The tab layout is then bound to
        // the pager.
        ViewPager1Delegate.install(viewPager2!!, viewIndicator)
    }

    /**
     * Called from the count popup and from special-gift handling; it updates the label and
     * rechecks the send style.
     */
    fun selectCountItem(item: GiftCountItem) {
        countItem = item
        viewNumPickerView?.text = item.count.toString()
        updateSendBtnView()
    }

    /**
     * The local canSend is true when something is missing, and the field stores its negation.
     * Targets other than CP_NEST, ROOM_ALL and AUCTION_FEEDBACK also need userInfo, while those
     * three need only a selection for the current page. Example: a DEFAULT target on the gift page
     * with a gift chosen but no user gets the disabled style.
     */
    fun updateSendBtnView() {
        val firstPage = viewPager2?.currentItem == 0
        val canSend = if (postConfig.sendTargetType != SendTargetType.CP_NEST
            && postConfig.sendTargetType != SendTargetType.ROOM_ALL
            && postConfig.sendTargetType != SendTargetType.AUCTION_FEEDBACK
        ) {
            if (firstPage) userInfo == null || selectedGiftInfo == null
            else userInfo == null || selectedGiftCoupon == null
        } else {
            if (firstPage) selectedGiftInfo == null else selectedGiftCoupon == null
        }

        val canSendNew = !canSend
        // Restyles only when the state changes, so repeated calls leave the views untouched.
        if (this.canSend == canSendNew) {
            return
        }
        this.canSend = canSendNew

        if (canSendNew) {
            viewNumPickerView?.setBackgroundResource(R.drawable.bg_songli_cz_2)
            layoutSend?.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
            sendBtn?.setTextColor(0xFF06371E.toInt())
        } else {
            viewNumPickerView?.setBackgroundResource(R.drawable.btn_zengsong_zuo)
            layoutSend?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
            sendBtn?.setTextColor(0xFF8E8E8E.toInt())
        }
    }

    /**
     * Filters the list, builds the grid adapter and applies default selection. Failure or a null
     * list only shows a toast and leaves the grid as it was.
     */
    override fun onQueryGiftListCallback(success: Boolean, info: List<GiftInfo>?, msg: String?) {
        if (success && info != null) {
            giftSelectorFrag?.let { fragment ->
                val visibleList = info.filter { giftInfo ->
                    if (GiftFilters.isGiftVisible(postConfig, giftInfo)) {
                        // A gift is kept only when isGiftVisible passes and the scene rule holds.
                        // scenes must be non-empty, and when showScene is set to something other
                        // than "0", scenes must contain "all" as a substring or list showScene
                        // among its comma-separated parts. Example: scenes "1,3" keeps the gift
                        // for showScene "3" and drops it for "2".
                        val scenes = giftInfo.extraInfo.scene
                        val showScene = postConfig.showScene
                        !(scenes.isNullOrEmpty()
                                || showScene.isNotEmpty() && showScene != "0"
                                && !scenes.contains("all") && !scenes.split(",").contains(showScene))
                    } else {
                        false
                    }
                }
                val gridAdapter = GiftBoardAdapter(fragment, visibleList.toMutableList())
                fragment.gridAdapter = gridAdapter
                fragment.gridLayout?.let {
                    // requireContext throws if the fragment is not attached, so filling the grid
                    // assumes an attached fragment. The screen width is refreshed before it is
                    // used for paging.
                    fragment.requireContext()
                    DisplayUtil.updateScreenSize()
                    it.setDataSource(gridAdapter, DisplayUtil.screenWidth)
                }
                // The page count comes from the grid after setDataSource, or 0 when there is no
                // grid.
                fragment.pageIndicator?.setPageCount(fragment.gridLayout?.pageSize ?: 0)
                fragment.gridAdapter?.setOnItemSelectedListener(GiftItemClickAction(fragment))
                // selectFirst highlights the first item in the adapter; the default-page block
                // below can select again.
                if (selectFirst && visibleList.isNotEmpty()) {
                    fragment.gridAdapter?.select(visibleList[0])
                }
                // Default selection happens only when the default page is 0 and the list is not
                // empty. Without defaultSelectedMetaId the first gift is chosen; with one, the
                // matching gift is chosen, or the first when no id matches.
                if (fragment.postConfig?.defaultSelectedPageIndex == 0 && visibleList.isNotEmpty()) {
                    if (fragment.postConfig?.defaultSelectedMetaId.isNullOrEmpty()) {
                        gridAdapter.selectedIndex = 0
                        fragment.onGiftSelected?.invoke(visibleList[0], 0)
                    } else {
                        val metaId = fragment.postConfig?.defaultSelectedMetaId
                        if (metaId != null) {
                            // Example: ids [a, b, c] with metaId c give index 2, while an unknown
                            // id gives -1, so position falls back to 0.
                            val index = visibleList.indexOfFirst { it.id == metaId }
                            val position = if (index != -1) index else 0
                            fragment.onGiftSelected?.invoke(visibleList[position], position)
                            // The scroll target is a page number: with 2 rows and 4 columns,
                            // position 10 lands on page 10 / 8 = 1.
                            fragment.gridLayout?.let {
                                // the grid pages hold maxRowCount * columnCount items each
                                it.recyclerView.scrollToPosition(position / (it.maxRowCount * it.columnCount))
                            }
                            gridAdapter.selectedIndex = index
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToastIfReady(
                if (msg.isNullOrEmpty()) "数据获取失败，请稍候重试" else msg
            )
        }
    }

    /**
     * Follows the gift callback's steps for coupons. A coupon stays only if its gift id resolves
     * in MetaDataManager and that meta passes isGiftVisible, and the empty view replaces the grid
     * when none remain.
     */
    override fun onQueryGiftCouponListCallback(success: Boolean, info: List<GiftCoupon>?, msg: String?) {
        if (success && info != null) {
            giftCouponSelectorFrag?.let { fragment ->
                val visibleList = info.filter { coupon ->
                    val meta = MetaDataManager.getMetaById(coupon.getGiftId())
                    meta != null && GiftFilters.isGiftVisible(postConfig, meta.asGiftInfo())
                }
                if (visibleList.isEmpty()) {
                    fragment.emptyView?.setVisibleIf(true)
                    fragment.gridLayout?.setVisibleIf(false)
                } else {
                    fragment.emptyView?.setVisibleIf(false)
                    fragment.gridLayout?.setVisibleIf(true)
                }
                val gridAdapter = GiftCouponAdapter(visibleList.toMutableList())
                fragment.gridAdapter = gridAdapter
                fragment.gridLayout?.let {
                    fragment.requireContext()
                    DisplayUtil.updateScreenSize()
                    it.setDataSource(gridAdapter, DisplayUtil.screenWidth)
                }
                fragment.pageIndicator?.setPageCount(fragment.gridLayout?.pageSize ?: 0)
                fragment.gridAdapter?.setOnItemSelectedListener(CouponItemClickAction(fragment))
                if (selectFirst && visibleList.isNotEmpty()) {
                    fragment.gridAdapter?.select(visibleList[0])
                }
                // Unlike the gift callback, no selection is made when defaultSelectedMetaId is
                // null, and matching uses the coupon's metaId.
                if (fragment.postConfig?.defaultSelectedPageIndex == 0 && visibleList.isNotEmpty()) {
                    val metaId = fragment.postConfig?.defaultSelectedMetaId
                    if (metaId != null) {
                        val index = visibleList.indexOfFirst { it.metaId == metaId }
                        val position = if (index != -1) index else 0
                        fragment.onCouponSelected?.invoke(visibleList[position], position)
                        fragment.gridLayout?.let {
                            // the grid pages hold maxRowCount * columnCount items each
                            it.recyclerView.scrollToPosition(position / (it.maxRowCount * it.columnCount))
                        }
                        gridAdapter.selectedIndex = index
                    }
                }
            }
        } else {
            // msg is passed through unchanged, including null.
            ToastUtil.showToastIfReady(msg)
        }
    }

    private object HelpClickAction : (View) -> Unit {
        override fun invoke(v: View) {
            DialogUtils.showExplosiveCurrencyDialog(v.context)
            TrackingReporter.reportType(34)
        }
    }
}
