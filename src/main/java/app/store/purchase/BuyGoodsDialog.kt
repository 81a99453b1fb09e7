/*
 * Runs a store dialog for buying or gifting one prop, shown on top of a goods preview dialog. The
 * constructor parses three lists of DiscountInfo options from the PropInfo, and setSelectedIndex
 * picks one entry from each at the same index. payType, set by setVipDiscount, decides through
 * getSelectedItem which of those entries is priced, and refreshPrice writes that price onto the
 * buy and gift buttons. onViewCreated binds the views and calls refreshButtons, which lays the
 * dialog out by the prop's category. bindListeners then wires the buy, gift, max-amount and
 * VIP-toggle clicks, and special categories are routed by handleSpecialProp to other screens.
 */
package app.store.purchase

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.avatar.MetaDataManager
import app.bag.UserBagManager
import app.live.listener.RadioCheckListener
import app.quiz.MultiDismissClickListener
import app.store.PropUtils
import app.store.model.DiscountInfo
import app.store.model.DiscountType
import app.store.model.StoreGoodsCategory
import agreement.VipManager
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.zenmelin.oao.module.store.data.PresentGoodsData
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.module.talroto.TalroToActivity
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.AmountSelectView
import com.torreria.uix.UILinearLayout
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import views.setTintColor
import java.util.ArrayList
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Shared state (selectedIndex, payType, vipSelected and the three picked items) is changed by
 * setSelectedIndex, setVipDiscount and the VIP toggle, and read by the price and click paths.
 */
class BuyGoodsDialog : GoodsPreviewDialog {
    var propInfo: PropInfo? = null
    var normalItems: ArrayList<DiscountInfo>? = null
    private var vipItems: ArrayList<DiscountInfo>? = null
    var presentItems: ArrayList<DiscountInfo>? = null
    private var ordinaryItem: DiscountInfo? = null
    private var vipItem: DiscountInfo? = null
    private var defaultItem: DiscountInfo? = null
    /**
     * Starts at 0, but the three picked items stay null until setSelectedIndex runs, so prices
     * read before that are null or 0.
     */
    internal var selectedIndex: Int? = 0
    internal var onConfirm: ((PropInfo, Dialog) -> Unit)? = null
    private var vipSelected = false
    /**
     * When false, the gift button is restyled as a cancel button that only dismisses the dialog.
     */
    private var hasConfirm = true
    private var amountVisible = true
    /**
     * Read by getSelectedItem and passed on in the gift data, so it must match the VIP toggle
     * state.
     */
    internal var payType = DiscountType.Ordinary
    /**
     * Created in onViewCreated and cleared in onDismiss.
     */
    internal var subscriptions: CompositeDisposable? = null
    var deadlineGroup: RadioGroup? = null
    private var threeDayButton: RadioButton? = null
    private var sevenDayButton: RadioButton? = null
    private var fourteenDayButton: RadioButton? = null
    private var buyLayout: ViewGroup? = null
    private var priceView: TextView? = null
    private var bonusView: TextView? = null
    private var presentLayout: UILinearLayout? = null
    private var presentPriceView: TextView? = null
    private var amountLayout: RelativeLayout? = null
    var amountView: AmountSelectView? = null
    private var maxAmountButton: TextView? = null
    private var vipDiscountLayout: ViewGroup? = null
    private var vipDiscountCheck: ImageView? = null
    private var vipDiscountDesc: TextView? = null
    /**
     * Holds the latest confirmation alert built by the buy click.
     */
    internal var confirmDialog: AppCompatDialog? = null
    internal var fromVipEntry = false

    constructor(context: Context) : super(context)

    constructor(context: Context, propInfo: PropInfo?) : this(context) {
        this.propInfo = propInfo
        // Normal options come from propInfo.icon and VIP options from propInfo.sortKey, while gift
        // options come from parseRewardsOf; all three are indexed by the same selection index.
        this.normalItems = PropUtils.parseRewardList(propInfo?.icon, propInfo?.type)
        this.vipItems = PropUtils.parseRewardList(propInfo?.sortKey, propInfo?.type)
        this.presentItems = PropUtils.parseRewardsOf(propInfo)
    }

    /**
     * amountVisible => 可选数量
     * hasConfirm => 为 false 时赠送按钮变为取消
     */
    constructor(
        context: Context,
        propInfo: PropInfo?,
        fromVipEntry: Boolean,
        showConfirm: Boolean,
        amountShown: Boolean,
        onConfirm: ((PropInfo, Dialog) -> Unit)? = null
    ) : this(context, propInfo) {
        this.onConfirm = onConfirm
        // Forced to false when the first reward's text is the literal "10000", whatever
        // showConfirm says.
        this.hasConfirm =
            if (PropUtils.getRewardsOf(propInfo).firstOrNull()?.text == "10000") false else showConfirm
        this.amountVisible = amountShown
        this.fromVipEntry = fromVipEntry
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_store_buy_goods
    }

    /**
     * Uses the normal option's description at the index, which is null when the index is past the
     * list end, and lets buildDayText format it for the prop type.
     */
    private fun getDeadlineText(index: Int): String {
        val type = propInfo?.type
        val desc = normalItems?.getOrNull(index)?.description
        return PropUtils.buildDayText(type, desc)
    }

    internal fun getSelectedItem(): DiscountInfo? {
        // Example: payType Vip with locked false matches neither branch and returns defaultItem,
        // the gift option at the selected index.
        return when {
            payType == DiscountType.Vip && propInfo?.locked == true -> vipItem
            payType == DiscountType.Ordinary && propInfo?.selected == true -> ordinaryItem
            else -> defaultItem
        }
    }

    private fun getTotalPrice(): Int {
        val price = getSelectedItem()?.price?.toInt() ?: 0
        // Example: a price of "30" with quantity 3 gives 90. With no selected item the result is
        // 0, and without a quantity view the multiplier is 1.
        return price * (amountView?.getSelectValue() ?: 1)
    }

    internal fun isExchangeGoods(): Boolean {
        return getSelectedItem()?.text == "10000"
    }

    @SuppressLint("SetTextI18n")
    fun setSelectedIndex(index: Int) {
        // getOrNull keeps an out-of-range index from throwing; it leaves the affected item null
        // instead.
        selectedIndex = index
        ordinaryItem = normalItems?.getOrNull(index)
        vipItem = vipItems?.getOrNull(index)
        defaultItem = presentItems?.getOrNull(index)
        refreshPrice()

        val tag = propInfo?.tags?.getOrNull(index)
        // The bonus tag is hidden when the tag is null or empty, when amount equals 1, or when the
        // prop is expired.
        val isFreeOrExpired = tag.isNullOrEmpty() || propInfo?.amount == 1 || propInfo?.expired == true
        bonusView?.setVisibleIf(!isFreeOrExpired)
        bonusView?.text = tag.toString()
    }

    fun setVipDiscount(isVipDiscount: Boolean) {
        // Only locked props show the VIP row. Otherwise the state falls back to Ordinary and the
        // row is hidden.
        if (propInfo?.locked == true) {
            vipSelected = isVipDiscount
            // A non-VIP user can still get payType Vip here; only the highlight below also
            // requires VipManager.isVip.
            payType = if (vipSelected) DiscountType.Vip else DiscountType.Ordinary
            vipDiscountLayout?.setVisibleIf(true)
            val isVip = VipManager.isVip
            vipDiscountLayout?.setBackgroundResource(
                if (isVip && vipSelected) R.drawable.bg_1fefc964_stroke_f7cf66_radius_13dp else R.drawable.bg_2f2f2f_radius_13dp
            )
            vipDiscountCheck?.setImageResource(
                if (isVip && vipSelected) R.drawable.icon_btn_c2 else R.drawable.icon_btn_c1
            )
            val discountVipText = if (isVip) "会员专享" else "开通会员立享"
            val discountText = propInfo?.discount.toString()
            // Builds the description from three coloured spans: the membership prefix, the
            // discount value and the suffix.
            SpanUtils
                .with(vipDiscountDesc)
                .append(discountVipText).setForegroundColor(ResourceUtil.getColor(R.color.white))
                .append(discountText).setForegroundColor(ResourceUtil.getColor(R.color.red_3F))
                .append("折").setForegroundColor(ResourceUtil.getColor(R.color.white))
                .create()
        } else {
            vipSelected = false
            payType = DiscountType.Ordinary
            vipDiscountLayout?.setVisibleIf(false)
        }
        // Repriced last, because the payType change alters which item getSelectedItem returns.
        refreshPrice()
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCanceledOnTouchOutside(true)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPrice() {
        // Resets the gift button to its normal colours on every call; the block at the end
        // overrides them when hasConfirm is false.
        presentLayout?.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
        presentPriceView?.setTextColor(0xFF06371E.toInt())
        // Amount-type props show the total for the chosen quantity, and the other props show the
        // selected item's price string as it is.
        if (PropUtils.isAmountType(propInfo?.type)) {
            priceView?.text = getTotalPrice().toString()
            SpanUtils
                .with(presentPriceView)
                .append(getTotalPrice().toString()).appendSpace(dpToPx(5))
                .append("赠送")
                .create()
        } else {
            priceView?.text = getSelectedItem()?.price
            SpanUtils
                .with(presentPriceView)
                .append(getSelectedItem()?.price.toString()).appendSpace(dpToPx(5))
                .append("赠送")
                .create()
        }
        if (!hasConfirm) {
            presentPriceView?.text = "取消"
            presentPriceView?.setTextColor(0xFFFFFFFF.toInt())
            presentLayout?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshButtons() {
        // Hides the optional rows and clears the icons first, so each branch below only turns on
        // what it needs.
        deadlineGroup?.setVisibleIf(false)
        amountLayout?.setVisibleIf(false)
        presentLayout?.setVisibleIf(false)
        priceView?.setTintColor(0, true)
        presentPriceView?.setTintColor(0, true)
        // The checks run in the same order as in handleSpecialProp (expired first, then the
        // category codes), so the label matches what a click will do.
        if (propInfo?.expired == true) {
            priceView?.text = "会员获得"
            presentPriceView?.text = "会员获得"
        } else if (propInfo?.amount == StoreGoodsCategory.Activities.code) {
            priceView?.text = if (propInfo?.rank ?: 0 > 0) "等级获得" else "活动获得"
            presentPriceView?.text = if (propInfo?.rank ?: 0 > 0) "等级获得" else "活动获得"
        } else if (propInfo?.amount == StoreGoodsCategory.Talroto.code) {
            priceView?.text = "畅玩卡获得"
            presentPriceView?.text = "畅玩卡获得"
        } else if (propInfo?.amount == StoreGoodsCategory.Lucky.code) {
            priceView?.text = "幸运夺宝获得"
            presentPriceView?.text = "幸运夺宝获得"
        } else {
            // The gift button is hidden when the first normal option's text is "10000" or when the
            // type is "pack".
            val isNotForSell = normalItems?.firstOrNull()?.text == "10000"
            val isPackType = propInfo?.type == "pack"
            presentLayout?.setVisibleIf(!isNotForSell && !isPackType)
            when {
                // Amount types get the quantity selector, while the other props get the
                // three-button duration group labelled from the first three normal options;
                // amountVisible gates both.
                PropUtils.isAmountType(propInfo?.type) -> {
                    deadlineGroup?.setVisibleIf(false)
                    amountLayout?.setVisibleIf(amountVisible)
                    priceView?.setTintColor(PropUtils.getCurrencyIcon(PropUtils.getRewardsOf(propInfo)), true)
                    presentPriceView?.setTintColor(
                        PropUtils.getCurrencyIcon(PropUtils.getRewardsOf(propInfo)), true
                    )
                }
                else -> {
                    deadlineGroup?.setVisibleIf(amountVisible)
                    amountLayout?.setVisibleIf(false)
                    priceView?.setTintColor(PropUtils.getCurrencyIcon(PropUtils.getRewardsOf(propInfo)), true)
                    presentPriceView?.setTintColor(
                        PropUtils.getCurrencyIcon(PropUtils.getRewardsOf(propInfo)), true
                    )
                    threeDayButton?.text = getDeadlineText(0)
                    sevenDayButton?.text = getDeadlineText(1)
                    fourteenDayButton?.text = getDeadlineText(2)
                }
            }
            // refreshPrice applies the real prices. The else branch applies the cancel styling
            // directly, after the tint was cleared above.
            if (hasConfirm) {
                refreshPrice()
            } else {
                presentPriceView?.setTintColor(0, true)
                presentPriceView?.text = "取消"
                presentPriceView?.setTextColor(0xFFFFFFFF.toInt())
                presentLayout?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
            }
        }
    }

    /**
     * All view lookups must finish before refreshButtons, because every view call is null-safe and
     * would silently do nothing otherwise.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        subscriptions = CompositeDisposable()
        deadlineGroup = view.findViewById(R.id.rg_deadline)
        threeDayButton = view.findViewById(R.id.btn_three_day)
        sevenDayButton = view.findViewById(R.id.btn_seven_day)
        fourteenDayButton = view.findViewById(R.id.btn_fourteen_day)
        buyLayout = view.findViewById(R.id.ll_buy_commodity)
        priceView = view.findViewById(R.id.tv_price)
        bonusView = view.findViewById(R.id.bonusView)
        presentLayout = view.findViewById(R.id.ll_present_commodity)
        presentPriceView = view.findViewById(R.id.tv_present_price)
        amountLayout = view.findViewById(R.id.amountLayout)
        amountView = view.findViewById(R.id.amountView)
        maxAmountButton = view.findViewById(R.id.btnMaxAmount)
        vipDiscountLayout = view.findViewById(R.id.vipDiscountLayout)
        vipDiscountCheck = view.findViewById(R.id.vipDiscountCheckView)
        vipDiscountDesc = view.findViewById(R.id.vipDiscountDescView)
        refreshButtons()
    }

    override fun bindListeners() {
        // Duration changes go to RadioCheckListener, which is given this dialog.
        deadlineGroup?.setOnCheckedChangeListener(RadioCheckListener(this, 3))
        // Each click is debounced by 100 ms. The feature gate and the special-category routing run
        // before any message is built.
        buyLayout?.setClickDebouncedDelay(100L) {
            if (LanlavoManager.showFeatureUnavailable()) return@setClickDebouncedDelay
            // 特殊来源的道具已跳转处理，直接关闭
            if (!handleSpecialProp(this)) {
                dismiss()
                return@setClickDebouncedDelay
            }
            // isExchangeGoods picks both the currency label and the action word.
            val currencyType = if (isExchangeGoods()) "魅力币" else "海龟币"
            val content = if (isExchangeGoods()) "兑换" else "购买"
            val propId = propInfo?.name
            val mateName = MetaDataManager.getNameById(propId)
            // Amount types quote the total price and the chosen quantity, and the others quote the
            // unit price and the selected option's duration text.
            val msg = when {
                PropUtils.isAmountType(propInfo?.type) -> {
                    val price = getTotalPrice()
                    val desc = PropUtils.buildDayText(propInfo?.type, amountView?.getSelectValue().toString())
                    "确定要花费${price}${currencyType}，${content}${mateName}(${desc})吗？"
                }
                else -> {
                    val price = getSelectedItem()?.price
                    val desc = PropUtils.buildDayText(propInfo?.type, getSelectedItem()?.description)
                    "确定要花费${price}${currencyType}，${content}${mateName}(${desc})吗？"
                }
            }
            // The confirm button is handled by BuyGoodsClickListener, which is given this dialog.
            confirmDialog = DialogUtils.createAlertDialog(
                context, false, "", msg, content, "取消",
                BuyGoodsClickListener(this, 1), MultiDismissClickListener(25)
            )
        }
        presentLayout?.setClickDebouncedDelay(100L) {
            // In cancel mode this check comes before the feature gate, so the button always closes
            // the dialog.
            if (!hasConfirm) {
                dismiss()
                return@setClickDebouncedDelay
            }
            if (LanlavoManager.showFeatureUnavailable()) return@setClickDebouncedDelay

            if (!handleSpecialProp(this)) {
                dismiss()
                return@setClickDebouncedDelay
            }
            val type = propInfo?.type
            val giftDesc = when {
                PropUtils.isAmountType(type) -> {
                    val propName = propInfo?.desc ?: MetaDataManager.getNameById(propInfo?.name)
                    "${propName}(${PropUtils.buildDayText(propInfo?.type, amountView?.getSelectValue().toString())})"
                }
                else -> {
                    val propName = propInfo?.desc ?: MetaDataManager.getNameById(propInfo?.name)
                    "${propName}(${PropUtils.buildDayText(propInfo?.type, getSelectedItem()?.description)})"
                }
            }
            // The count is the chosen quantity only for amount types that have a quantity view,
            // and 1 for every other prop.
            val count = if (PropUtils.isAmountType(propInfo?.type) && amountView != null) {
                amountView?.getSelectValue() ?: 1
            } else {
                1
            }
            // The share screen receives the prop, count, payType, index, total price and
            // description under the "propData" key.
            val data = Bundle().also {
                it.putParcelable(
                    "propData", PresentGoodsData(
                        propInfo, count, payType, selectedIndex ?: 0,
                        getTotalPrice(), giftDesc
                    )
                )
                it.putString("btnLabel", "赠送")
            }
            ShareFragmentActivity.start(context, "KEY_FOLLOWING_FRIEND", "PROP_PRESENT", data)
        }
        maxAmountButton?.setClickDebouncedDelay(100L) {
            try {
                // Example: 100 coins at price 30 gives 3, by integer division. A missing or
                // non-numeric price counts as 1, so the whole balance is selected. A price of 0
                // throws ArithmeticException, which is caught and printed.
                val price = getSelectedItem()?.price?.toIntOrNull() ?: 1
                amountView?.setSelectAmount(UserBagManager.bagData.coin / price)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The total depends on the quantity, so every change reprices the buttons.
        amountView?.setOnValueChangeListener {
            refreshPrice()
        }
        vipDiscountLayout?.setClickDebouncedDelay(100L) {
            val isVip = VipManager.isVip
            // Members toggle the discount in place, while non-members are sent to the member
            // screen and the dialog closes.
            if (isVip) {
                setVipDiscount(!vipSelected)
            } else {
                MemberActivity.start(context)
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears focus from the quantity input and drops the pending subscriptions when the dialog
        // closes.
        amountView?.inputEditText?.clearFocus()
        subscriptions?.clear()
    }

    /**
     * Wraps dismissal of the given dialog as a no-argument function object.
     */
    class DismissAction constructor(val dialog: BuyGoodsDialog) : () -> Unit {
        override fun invoke() {
            dialog.dismiss()
        }
    }

    // 返回 false 表示该道具不能直接购买或赠送
    private fun handleSpecialProp(dialog: BuyGoodsDialog): Boolean {
        dialog.apply {
            // 会员礼物，跳转到会员界面
            if (propInfo?.expired == true) {
                MemberActivity.start(context)
                return false
            }
            // 活动礼物，不做处理
            if (propInfo?.amount == StoreGoodsCategory.Activities.code) {
                return false
            }
            // 畅玩卡礼物，跳转到畅玩卡界面
            if (propInfo?.amount == StoreGoodsCategory.Talroto.code) {
                TalroToActivity.start(context)
                return false
            }
            // 幸运夺宝礼物，跳转到“幸运夺宝”界面
            if (propInfo?.amount == StoreGoodsCategory.Lucky.code) {
                LuckyLotteryActivity.start(context, LuckyLotteryActivity.LotteryType.Common)
                return false
            }
        }

        // Reached only for ordinary props, which then go on to the confirmation or gift flow.
        return true
    }

    fun showPurchaseSuccess() {
        // Dismisses this dialog first and then shows the result alert. The left button label
        // depends on whether the type is "limit_relation".
        dismiss()
        val msg = "${if (isExchangeGoods()) "兑换" else "购买"}成功，道具已放入背包中"
        val leftName = if (propInfo?.type == "limit_relation") "立即使用" else "去看看"
        val rightName = "确定"
        DialogUtils.createAlertDialog(
            context, true, "", msg, leftName, rightName,
            BuyGoodsClickListener(this, 0),
            MultiDismissClickListener(24)
        )
    }
}
