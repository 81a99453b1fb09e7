/*
 * Purchase dialog for a script: it shows the cover and title, lets the user pick the ORDINARY or
 * PUBLIC_ENJOY edition and a coupon, shows the resulting price, and hands the choice to onConfirm.
 * onViewCreated looks up the views and decides which editions are offered. initData picks the
 * bag's first coupon as the default and renders the price and coupon text. bindListeners wires up
 * the edition info popup, the coupon picker and the buy button. versionType and selectedCoupon are
 * the state refreshPrice reads, so the shown price is stale until it reruns after either one
 * changes.
 */
package app.game.story2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import agreement.VipManager
import app.avatar.MetaDataManager
import app.bag.UserBagManager
import androidx.core.content.ContextCompat
import app.game.story3.ScriptPurchaseHelper.PurchaseType
import app.live.listener.RadioCheckListener
import app.story.DismissDialogListener
import app.ui2.BaseDialog
import viewext.setDrawableLeft
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.ktx.loadImageRes
import com.zenmelin.oao.ktx.loadImageUrl
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.dialog.ScriptCouponSelectDialog
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.torreria.uix.UILinearLayout

/**
 * response supplies the id, prices, payed flag, cover and title; actionType decides which editions
 * are offered.
 */
class ScriptPayDialog(context: Context, private val actionType: PurchaseType, var response: StoryListResponse) : BaseDialog(context) {

    enum class VersionType { ORDINARY, PUBLIC_ENJOY }

    private var coverView: ImageView? = null
    private var titleView: TextView? = null
    private var versionLabelView: View? = null
    private var versionDescView: View? = null
    private var versionGroup: RadioGroup? = null
    private var ordinaryButton: RadioButton? = null
    private var publicEnjoyButton: RadioButton? = null
    private var couponView: TextView? = null
    private var buyButton: UILinearLayout? = null
    private var priceView: TextView? = null
    private var originalPriceView: TextView? = null

    /**
     * Receives the final choice; num is always 1 here, and isVipFree is true only for a VIP
     * choosing ORDINARY.
     */
    var onConfirm: ((isVipFree: Boolean, publicId: String,
                     type: VersionType, couponId: String?, num: Int, purchase: PurchaseType) -> Unit)? = null

    /**
     * This is the default before onViewCreated, which overwrites it with the edition actually
     * offered.
     */
    var versionType: VersionType = VersionType.PUBLIC_ENJOY
    /**
     * null means no coupon; initData sets it to the bag's first coupon.
     */
    var selectedCoupon: PropItemsSimple? = null

    override fun getLayoutId() = R.layout.dialog_script_pay

    override fun onViewCreated(view: View) {
        coverView = view.findViewById(R.id.coverView)
        titleView = view.findViewById(R.id.titleView)
        versionLabelView = view.findViewById(R.id.versionLabelView)
        versionDescView = view.findViewById(R.id.versionDescView)
        versionGroup = view.findViewById(R.id.versionSelectView)
        ordinaryButton = view.findViewById(R.id.ordinaryView)
        publicEnjoyButton = view.findViewById(R.id.publicEnjoyView)
        couponView = view.findViewById(R.id.couponSelectView)
        buyButton = view.findViewById(R.id.buyCommodityView)
        priceView = view.findViewById(R.id.priceView)
        originalPriceView = view.findViewById(R.id.originalPriceView)

        // BUY always offers ORDINARY and offers PUBLIC_ENJOY only when sharePrice is positive; for
        // example, a sharePrice of 0 leaves ORDINARY as the only checked option. Any other action
        // type offers only PUBLIC_ENJOY.
        if (actionType == PurchaseType.BUY) {
            ordinaryButton?.setVisibleIf(true)
            val sharePrice = response.sharePrice
            if (sharePrice > 0) {
                versionType = VersionType.PUBLIC_ENJOY
                versionGroup?.check(R.id.publicEnjoyView)
                publicEnjoyButton?.setVisibleIf(true)
            } else {
                versionType = VersionType.ORDINARY
                versionGroup?.check(R.id.ordinaryView)
                publicEnjoyButton?.setVisibleIf(false)
            }
        } else {
            versionGroup?.check(R.id.publicEnjoyView)
            versionType = VersionType.PUBLIC_ENJOY
            ordinaryButton?.setVisibleIf(false)
            publicEnjoyButton?.setVisibleIf(true)
        }
    }

    override fun initData() {
        // getOrNull keeps an empty bag from throwing, and selectedCoupon is then null.
        selectedCoupon = UserBagManager.getScriptCoupons().getOrNull(0)
        val data = response
        response = data
        // A null or empty avatar falls back to the bundled cover image.
        if (data.avatar.isNullOrEmpty()) {
            coverView?.loadImageRes(R.drawable.pic_jx)
        } else {
            coverView?.loadImageUrl(data.avatar)
        }
        titleView?.text = data.title
        // The price depends on the selectedCoupon set just above, so it is refreshed after that.
        refreshPrice()
        refreshCouponInfo()
    }

    override fun bindListeners() {
        // Shows a fixed explanation of the two editions, with only a confirm button.
        versionDescView?.setClickDebouncedDelay(350L) {
            DialogUtils.createAlertDialog(
                    context,
                    false,
                    "版本说明",
                    SpanUtils.with(null).append("普通版：只能和已购买该汤用户一起游戏").appendLine().append("众享版：所有用户可在你创建房间免费游玩该汤").create(),
                    "确定",
                    "",
                    DismissDialogListener(0),
                    null
            )
        }

        versionGroup?.setOnCheckedChangeListener(RadioCheckListener(this, 1))
        couponView?.setClickDebouncedDelay(350L) {
            // Sums coupon amounts across all bag entries; the picker opens only when at least one
            // coupon is held.
            var total = 0
            val coupons = UserBagManager.getScriptCoupons()
            for (coupon in coupons) {
                total += coupon.amount
            }

            if (total > 0) {
                val dialog = ScriptCouponSelectDialog(context)
                // The current choice is pushed to both the dialog and its list adapter, so the
                // picker opens with it already marked.
                val metaId = selectedCoupon?.metaId
                dialog.selectedMetaId = metaId
                dialog.listAdapter?.let {
                    it.selectedMetaId = metaId
                    it.notifyDataSetChanged()
                }
                dialog.setOkListener(CouponConfirmAction(this, dialog))
                dialog.showDialog()
            }
        }
        buyButton?.setClickDebouncedDelay(350L) {
            val callback = onConfirm
            // Without an onConfirm listener, the tap just closes the dialog.
            if (callback != null) {
                val isVipFree = VipManager.isVip && versionType == VersionType.ORDINARY
                callback(isVipFree, response.id, versionType, selectedCoupon?.metaId, 1, actionType)
            }
            dismiss()
        }
    }

    /**
     * Picks the shown price from the edition, the payed flag, the coupon and VIP status.
     * originalPriceView is made visible first and is hidden again only in the VIP branches.
     */
    fun refreshPrice() {
        originalPriceView?.setVisibleIf(true)

        // 定价
        val metaItem = selectedCoupon
        if (metaItem == null) {
            if (versionType == VersionType.PUBLIC_ENJOY) {
                // 众享
                val sharePrice = response.let {
                    // For PUBLIC_ENJOY, a user who already payed pays only the difference, floored
                    // at 0: sharePrice 30 and price 10 give 20, while sharePrice 8 and price 10
                    // give 0. Unpaid users pay the full sharePrice.
                    val v = if (it.payed) {
                        val def = it.sharePrice - it.price
                        if (def > 0) {
                            def
                        } else {
                            0
                        }
                    } else {
                        it.sharePrice
                    }
                    v
                }
                priceView?.text = sharePrice.toString()
                // With no coupon, the struck-through original shows the same number as the price.
                SpanUtils.with(originalPriceView).apply {
                    append(sharePrice.toString())
                    setStrikethrough()
                    create()
                }
                updateBuyButton(true)
            } else {
                // 普通版
                if (VipManager.isVip && versionType == VersionType.ORDINARY) {
                    priceView?.text = "会员畅玩"
                    originalPriceView?.setVisibleIf(false)
                    priceView?.setVisibleIf(true)
                    updateBuyButton(false)
                } else {
                    priceView?.text = response.price.toString()
                    SpanUtils.with(originalPriceView).apply {
                        append(response.price.toString())
                        setStrikethrough()
                        create()
                    }
                    updateBuyButton(true)
                }
            }
        } else {
            // The coupon's value comes from its metadata, and an unknown metaId subtracts 0.
            val coupon = MetaDataManager.getMetaById(metaItem.metaId)
            if (versionType == VersionType.PUBLIC_ENJOY) {
                // 众享
                val price = response.let {
                    val v = if (it.payed) {
                        val def = it.sharePrice - it.price
                        if (def > 0) {
                            def
                        } else {
                            0
                        }
                    } else {
                        it.sharePrice
                    }
                    v
                }
                // The coupon value is subtracted and the result is floored at 0; for example,
                // price 20 with a value of 25 shows 0, while the struck-through original still
                // shows 20.
                val def = price - (coupon?.getValue() ?: 0)
                priceView?.text = if (def > 0) def.toString() else 0.toString()
                SpanUtils.with(originalPriceView).apply {
                    append(price.toString())
                    setStrikethrough()
                    create()
                }
                updateBuyButton(true)
            } else {
                // 普通版
                if (VipManager.isVip && versionType == VersionType.ORDINARY) {
                    priceView?.text = "会员畅玩"
                    originalPriceView?.setVisibleIf(false)
                    priceView?.setVisibleIf(true)
                    updateBuyButton(false)
                } else {
                    // The same coupon subtraction is applied to the ordinary price, floored at 0.
                    val def = response.price - (coupon?.getValue() ?: 0)
                    priceView?.text = if (def > 0) def.toString() else 0.toString()
                    SpanUtils.with(originalPriceView).apply {
                        append(response.price.toString())
                        setStrikethrough()
                        create()
                    }
                }
            }
        }
    }

    /**
     * With no selection, shows how many coupons are held in total; with one selected, shows that
     * coupon's name.
     */
    fun refreshCouponInfo() {
        if (selectedCoupon == null) {
            var total = 0
            UserBagManager.getScriptCoupons().forEach {
                total += it.amount
            }
            if (total > 0) {
                couponView?.text = "有" + total + "张可用"
            } else {
                couponView?.text = "无可用"
            }
        } else {
            val metaItem = selectedCoupon
            couponView?.text = MetaDataManager.getNameById(metaItem?.metaId)
        }
    }

    /**
     * true gives the green selector styling with the coin icon next to the price; false gives
     * fixed colours and removes the icon by passing 0.
     */
    fun updateBuyButton(isPrice: Boolean) {
        if (isPrice) {
            buyButton?.setRoundButtonBackgroundColorRs(com.zenmelin.wolf.common.R.color.selector_button_green_bag_color)
            priceView?.setTextColor(ContextCompat.getColor(context, com.zenmelin.wolf.common.R.color.selector_button_green_text_color))
            priceView?.setDrawableLeft(R.drawable.icon_jinbi_sy, true)
        } else {
            buyButton?.setRoundButtonBackgroundColor(0xFFF7CF66.toInt())
            priceView?.setTextColor(0xFF603C14.toInt())
            priceView?.setDrawableLeft(0, true)
        }
    }
}
