/*
 * Shows a purchase dialog for a single store prop: it previews the prop, shows its price, lets the
 * user pick a duration or a quantity, and opens a confirm dialog before buying. The prop arrives
 * as a parcelable argument in onAttach. bindData then parses three parallel offer lists from it
 * (ordinary, VIP, default) and picks index 0. setSelectedIndex fills one offer from each list.
 * getSelectedOffer chooses among those three by discount type, and refreshPrice, the confirm text
 * and the button label all read that chosen offer. Views are bound in initCloseButton, and the
 * listeners in initViews attach only to those bound fields.
 */
package app.store.purchase

import app.avatar.loadImage
import app.avatar.loadAnimatable
import com.plugin.anim.render.UIAnimatableView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.avatar.MetaDataManager
import app.avatar.applyAvatarFrame
import app.bag.UserBagManager
import app.dialog5.BaseDialogFragment
import app.live.listener.RadioCheckListener
import app.quiz.MultiDismissClickListener
import app.store.PropUtils
import app.store.model.DiscountInfo
import app.store.model.DiscountType
import app.store.model.StoreGoodsCategory
import app.store.model.discountType
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.module.talroto.TalroToActivity
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.AmountSelectView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import io.reactivex.rxjava3.disposables.CompositeDisposable
import views.setTintColor
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class BuyGoodsDialog2 : BaseDialogFragment() {

    companion object {

        /**
         * The label depends only on the selected offer's text being "10000". Calling
         * getSelectedOffer here also rewrites priceType as a side effect.
         */
        fun getButtonText(dialog: BuyGoodsDialog2): String = if (dialog.getSelectedOffer()?.text == "10000") "兑换" else "购买"
    }

    var onResult: ((Boolean) -> Unit)? = null

    var pendingTag: String? = null

    var timestamp: Long? = null

    var propInfo: PropInfo? = null

    private var optionList: ArrayList<DiscountInfo>? = null
    private var altOptionList: ArrayList<DiscountInfo>? = null
    private var extraOptionList: ArrayList<DiscountInfo>? = null

    /**
     * 天数：3/7/14
     */
    var selectedIndex: Int? = 0
    /**
     * Filled by setSelectedIndex from optionList, altOptionList and extraOptionList at the same
     * index. Any of them becomes null when its list is null or shorter than the index.
     */
    private var ordinaryOffer: DiscountInfo? = null
    private var vipOffer: DiscountInfo? = null
    private var defaultOffer: DiscountInfo? = null

    var disposables: CompositeDisposable? = null

    var confirmDialog: AppCompatDialog? = null

    var roomType = 1

    var gameType: Defined.GameType? = Defined.GameType.OAO

    var priceType: DiscountType = DiscountType.Ordinary

    var dismissOnConfirm = true

    private var goodsLayout: FrameLayout? = null

    private var deadlineGroup: RadioGroup? = null

    private var threeDayButton: RadioButton? = null

    private var sevenDayButton: RadioButton? = null

    private var fourteenDayButton: RadioButton? = null

    private var buyCommodityView: View? = null

    private var infoText: TextView? = null

    private var priceView: TextView? = null

    private var amountLayout: ViewGroup? = null

    var amountSelectView: AmountSelectView? = null

    private var maxAmountButton: TextView? = null

    override fun initViews() {
        // Each listener attaches through a ?.let on a field bound in initCloseButton, so a field
        // that is still null is silently skipped and its button gets no handler.
        this.deadlineGroup?.setOnCheckedChangeListener(RadioCheckListener(this, 4))
        this.buyCommodityView?.let {
            it.setClickDebouncedDelay(100) {
                // A true result aborts the click before any tracking or navigation happens.
                if (LanlavoManager.showFeatureUnavailable()) return@setClickDebouncedDelay
                if (roomType == 2) TrackingReporter.reportType(41)
                var call = true
                // Expired, activity, talroto and lucky props are not bought here. They open another
                // screen or do nothing, then skip the confirm dialog.
                if (propInfo?.expired == true) {
                    MemberActivity.start(requireContext())
                    call = false
                } else if (propInfo?.amount == StoreGoodsCategory.Activities.code) {
                    call = false
                } else if (propInfo?.amount == StoreGoodsCategory.Talroto.code) {
                    TalroToActivity.start(requireContext())
                    call = false
                } else if (propInfo?.amount == StoreGoodsCategory.Lucky.code) {
                    LuckyLotteryActivity.start(
                        requireContext(),
                        LuckyLotteryActivity.LotteryType.Common
                    )
                    call = false
                }
                if (!call) {
                    if (dismissOnConfirm) dismiss()
                    return@setClickDebouncedDelay
                }
                // For "item" props the cost is unit price times chosen amount, e.g. price "30"
                // with amount 4 gives 120. A missing offer yields 0, and a missing amount counts
                // as 1. Other props show the raw price string and use the offer's description for
                // the day text.
                val displayText = if (propInfo?.type == "item") {
                    val total =
                        getSelectedOffer()?.price?.toInt()?.times(amountSelectView?.getSelectValue() ?: 1)
                    val unit = if (getSelectedOffer()?.text == "10000") "魅力币" else "海龟币"
                    "确定要花费${total ?: 0}${unit}，${getButtonText(this)}" +
                        "${MetaDataManager.getNameById(propInfo?.name) ?: "道具"}(" +
                        "${PropUtils.buildDayText(propInfo?.type, amountSelectView?.getSelectValue().toString())})吗？"
                } else {
                    val price = getSelectedOffer()?.price
                    val unit = if (getSelectedOffer()?.text == "10000") "魅力币" else "海龟币"
                    "确定要花费${price}${unit}，${getButtonText(this)}" +
                        "${MetaDataManager.getNameById(propInfo?.name) ?: "道具"}(" +
                        "${PropUtils.buildDayText(propInfo?.type, getSelectedOffer()?.description)})吗？"
                }
                // The dialog is kept in a field, and the selected offer is read again when the
                // text is built, so changing the selection later does not update an open dialog.
                confirmDialog = DialogUtils.createAlertDialog(
                    context,
                    false,
                    "",
                    displayText,
                    getButtonText(this),
                    "取消",
                    GiftEffectListener(this, 0),
                    MultiDismissClickListener(26)
                )
            }
        }
        this.maxAmountButton?.let {
            it.setClickDebouncedDelay(100) {
                // Guarding zero avoids dividing by it below. The maximum uses integer division of
                // the bag's coins, e.g. 250 coins at price 30 sets the amount to 8.
                val unitPrice = getSelectedOffer()?.price?.toInt() ?: 0
                if (unitPrice == 0) return@setClickDebouncedDelay
                amountSelectView?.setSelectAmount(
                    UserBagManager.bagData.coin / unitPrice
                )
            }
        }
        // Keeps the total in priceView in step with every quantity change, using the same math as
        // the confirm text.
        this.amountSelectView?.setOnValueChangeListener { refreshPrice() }
    }

    override fun initCloseButton(view: View) {
        super.initCloseButton(view)
        // A fresh CompositeDisposable is made on each view creation. onDestroyView only clears it,
        // so it stays reusable.
        disposables = CompositeDisposable()
        goodsLayout = view.findViewById(R.id.goods_layout)
        deadlineGroup = view.findViewById(R.id.rg_deadline)
        threeDayButton = view.findViewById(R.id.btn_three_day)
        sevenDayButton = view.findViewById(R.id.btn_seven_day)
        fourteenDayButton = view.findViewById(R.id.btn_fourteen_day)
        buyCommodityView = view.findViewById(R.id.ll_buy_commodity)
        priceView = view.findViewById(R.id.tv_price)
        infoText = view.findViewById(R.id.infoView)
        amountLayout = view.findViewById(R.id.amountLayout)
        amountSelectView = view.findViewById(R.id.amountView)
        maxAmountButton = view.findViewById(R.id.btnMaxAmount)
    }

    override fun getLayoutId(): Int {
        // roomType must be set before the base class asks for the layout. Only the value 2 selects
        // the game-room variant.
        return if (roomType == 2) R.layout.dialog_game_room_buy_goods
        else R.layout.dialog_store_buy_goods
    }

    override fun getPageName(): String = "ScriptRoomBackBuyFragment"

    private fun getOptionLabel(index: Int): String {
        // Labels always come from the ordinary list, even when the VIP offer is priced. An index
        // past the list's end passes a null prefix to buildDayText.
        val prefix = optionList?.getOrNull(index)?.description
        return PropUtils.buildDayText(propInfo?.type, prefix)
    }

    // 按折扣类型取当前报价，并记录 priceType
    fun getSelectedOffer(): DiscountInfo? {
        // The branches are tested in order. A VIP discount type wins. The ordinary offer is used
        // only when the type is Ordinary and propInfo.selected is true. Every other case,
        // including a null propInfo, falls back to defaultOffer with priceType Ordinary.
        return when {
            propInfo?.let { it.discountType() } == DiscountType.Vip -> {
                priceType = DiscountType.Vip
                vipOffer
            }
            propInfo?.let { it.discountType() } == DiscountType.Ordinary && propInfo?.selected == true -> {
                priceType = DiscountType.Ordinary
                ordinaryOffer
            }
            else -> {
                priceType = DiscountType.Ordinary
                defaultOffer
            }
        }
    }

    /**
     * Index 0, 1 and 2 line up with the three-, seven- and fourteen-day buttons whose labels
     * getOptionLabel builds.
     */
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        this.ordinaryOffer = optionList?.getOrNull(index)
        this.vipOffer = altOptionList?.getOrNull(index)
        this.defaultOffer = extraOptionList?.getOrNull(index)
        refreshPrice()
    }

    private fun setContentLayout(layoutId: Int) {
        // A missing container or a layoutId of -1 leaves the current preview untouched.
        if (goodsLayout == null || layoutId == -1) return
        // Old children are removed first so that repeated binds do not stack previews.
        goodsLayout?.removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, goodsLayout, true)
        goodsLayout?.getChildAt(0)?.setBackground(null)
    }

    private fun refreshPrice() {
        if (propInfo?.type == "item") {
            priceView?.let {
                val price = getSelectedOffer()?.price?.toInt() ?: 0
                // When no amount view exists, the single unit price is shown, e.g. price 30 with
                // value 3 shows 90, and without the view it shows 30.
                val total = amountSelectView?.getSelectValue()?.let { value -> price * value } ?: price
                it.text = total.toString()
            }
        } else {
            priceView?.text = getSelectedOffer()?.price
        }
    }

    override fun bindData() {
        val info = propInfo
        // A prop without a name leaves the dialog unbound, with the lists and prices from onAttach
        // only.
        if (info?.name != null) {
            propInfo = info
            optionList = PropUtils.parseRewardList(info.icon, info.type)
            // altOptionList is parsed only here, so VIP offers exist only after bindData has run.
            altOptionList = PropUtils.parseRewardList(info.sortKey, info.type)
            extraOptionList = PropUtils.parseRewardsOf(info)
            // The three-day button, amount 1 and index 0 are reset before the preview so that the
            // first refreshPrice reads a consistent selection.
            deadlineGroup?.check(R.id.btn_three_day)
            amountSelectView?.setSelectAmount(1)
            setSelectedIndex(0)
            view?.let {
                // Each branch inflates its preview layout first and then looks the view up by id,
                // because those ids exist only inside the inflated content.
                when (propInfo?.type) {
                    "chat_bubble", "live_chat_bubble" -> {
                        setContentLayout(R.layout.layout_store_buy_chat_bubble_content)
                        it.findViewById<UIAnimatableView>(R.id.previewView).loadAnimatable(propInfo?.name)
                    }

                    "decoration" -> {
                        setContentLayout(R.layout.layout_store_buy_avatar_frame_content)
                        it.findViewById<UICircleAvatarView>(R.id.avatar).applyAvatarFrame(
                            UserSession.getInstance().user.avatar,
                            propInfo?.name
                        )
                    }

                    "gift_coupon" -> {
                        setContentLayout(R.layout.layout_store_buy_item_content)
                        it.findViewById<UIAnimatableView>(R.id.item_icon).loadAnimatable(propInfo?.name, "icon")
                    }

                    "home_decor" -> {
                        setContentLayout(R.layout.layout_store_buy_dress_up_content)
                        it.findViewById<UIAnimatableView>(R.id.svg_dress).loadAnimatable(propInfo?.name)
                    }

                    "info_card" -> {
                        setContentLayout(R.layout.layout_store_buy_info_card_content)
                        it.findViewById<UIAnimatableView>(R.id.iconView).loadAnimatable(propInfo?.name, "preview")
                    }

                    "microphone" -> {
                        setContentLayout(R.layout.layout_store_buy_microphone_content)
                        it.findViewById<ImageView>(R.id.micro_icon).loadImage(propInfo?.name
                        )
                    }

                    "room_bg" -> {
                        setContentLayout(R.layout.layout_store_buy_room_bg_content)
                        it.findViewById<ImageView>(R.id.micro_icon).loadImage(propInfo?.name, "preview")
                    }

                    "script_bg" -> {
                        setContentLayout(R.layout.layout_store_buy_question_card_content)
                        it.findViewById<ImageView>(R.id.micro_icon).loadImage(propInfo?.name, "preview")
                    }

                    "single_ring", "wedding_ring" -> {
                        setContentLayout(R.layout.layout_store_buy_ring_content)
                        it.findViewById<UIAnimatableView>(R.id.item_icon).loadAnimatable(propInfo?.name)
                    }

                    else -> {
                        setContentLayout(R.layout.layout_store_buy_item_content)
                        it.findViewById<UIAnimatableView>(R.id.item_icon).loadAnimatable(propInfo?.name, "preview")
                    }
                }
            }
            view?.findViewById<TextView>(R.id.commodity_name)?.text = propInfo?.desc
            // Both selectors are hidden and the price tint is reset first. Only the item and
            // default branches below show a selector again.
            deadlineGroup?.setVisibleIf(false)
            amountLayout?.setVisibleIf(false)
            priceView?.setTintColor(0, true)
            // Order matters. An expired prop shows the member text even if its amount code matches
            // a category. The category codes are checked before the "item" type, matching the
            // early exits in the buy click handler.
            when {
                propInfo?.expired == true -> priceView?.text = "会员获得"
                propInfo?.amount == StoreGoodsCategory.Activities.code -> priceView?.text =
                    if (propInfo?.rank ?: 0 > 0) "等级获得" else "活动获得"

                propInfo?.amount == StoreGoodsCategory.Talroto.code -> priceView?.text = "畅玩卡获得"
                propInfo?.amount == StoreGoodsCategory.Lucky.code -> priceView?.text = "幸运夺宝获得"
                propInfo?.type == "item" -> {
                    deadlineGroup?.setVisibleIf(false)
                    amountLayout?.setVisibleIf(true)
                    refreshPrice()
                }

                else -> {
                    deadlineGroup?.setVisibleIf(true)
                    amountLayout?.setVisibleIf(false)
                    // Only priced duration props get a currency icon tint, taken from the prop's
                    // rewards.
                    priceView?.setTintColor(PropUtils.getCurrencyIcon(PropUtils.getRewardsOf(propInfo)), true)
                    threeDayButton?.text = getOptionLabel(0)
                    sevenDayButton?.text = getOptionLabel(1)
                    fourteenDayButton?.text = getOptionLabel(2)
                    // Called after the labels so the price reflects the offer at index 0 set
                    // above.
                    refreshPrice()
                }
            }
            val metaId = info.metaId
            infoText?.text = metaId
            val infoView = infoText ?: return
            val text = metaId?.trim()
            // Hidden when metaId is null, empty or only whitespace, e.g. "  " trims to empty, or
            // whenever roomType is 2.
            val visible = !(text.isNullOrEmpty() || roomType == 2)
            infoView.setVisibleIf(visible)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the prop under the "PropInfo" key. A missing argument leaves propInfo null, and
        // the lists parse from null fields.
        propInfo = arguments?.getParcelable("PropInfo")
        optionList = PropUtils.parseRewardList(propInfo?.icon, propInfo?.type)
        // altOptionList is not filled here, so until bindData runs a VIP prop resolves to a null
        // offer.
        extraOptionList = PropUtils.parseRewardsOf(propInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Focus is cleared on the amount input before the view is gone, and pending disposables
        // are cleared with it.
        amountSelectView?.inputEditText?.clearFocus()
        disposables?.clear()
    }

    /**
     * Delegates to the companion function, with the same side effect on priceType.
     */
    fun getButtonText(): String = getButtonText(this)
}
