/*
 * Shows a purchase screen with two cards: an advance card on the left and a collect card on the
 * right. Each card has a buy button, a list of HTML reward lines and a cover image. The presenter
 * receives this activity as its AdvanceCallback, and initView asks it to load data. The
 * presenter's results come back through onAdvanceInfoLoaded and onAdvanceRewardsLoaded, which fill
 * the views bound in initData. Each buy button carries its product in its view tag, and
 * showPayDialog reads that tag to open the payment dialog.
 */
package com.zenmelin.oao.module.talroto

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.EnjoyAdvanceInfo
import com.zenmelin.oao.http.result.Products
import com.zenmelin.oao.http.result.PropEx
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.payment.PayRequest
import com.zenmelin.oao.module.payment.PaymentMethodDialog
import com.zenmelin.oao.module.talroto.widget.SuperTalroToRewardLayout
import com.blankj.utilcode.util.SpanUtils
import app.enjoy.AdvanceCallback
import app.enjoy.PurchaseResultHandler
import app.enjoy.TalroToMvpView
import app.enjoy.TalroToPresenter
import app.image3.ImageUrlBuilder
import app.image.transform.GlideApp
import java.io.File
import app.base2.LifecycleView
import payment.RedPocketType

/**
 * All view fields are nullable, and every update uses safe calls, so an unbound view is skipped
 * silently rather than crashing.
 */
class SuperTalroToActivity : TitleBarMVPActivity<LifecycleView>(), AdvanceCallback {
    var coverImage: ImageView? = null
    var leftCardLayout: ViewGroup? = null
    var leftCardContent: TextView? = null
    var leftBuyButton: TextView? = null
    var leftDiscountText: TextView? = null
    var rightCardLayout: ViewGroup? = null
    var rightCardContent: TextView? = null
    var rightBuyButton: TextView? = null
    var rewardLayout: SuperTalroToRewardLayout? = null
    var tipView: View? = null
    /**
     * Set to the last info that loaded successfully; a failed load leaves it unchanged.
     */
    var advanceInfo: EnjoyAdvanceInfo? = null


    override fun getLayoutId(): Int = R.layout.activity_super_talroto

    override fun initData() {
        coverImage = findViewById(R.id.imageView)
        leftCardLayout = findViewById(R.id.left_card_layout)
        leftCardContent = findViewById(R.id.left_card_content)
        leftBuyButton = findViewById(R.id.btn_buy_01)
        leftDiscountText = findViewById(R.id.tv_discount_01)
        rightCardLayout = findViewById(R.id.right_card_layout)
        rightCardContent = findViewById(R.id.right_card_content)
        rightBuyButton = findViewById(R.id.btn_buy_02)
        tipView = findViewById(R.id.tipView)
        rewardLayout = findViewById(R.id.rewardLayout)
    }
    /**
     * The return type is LifecycleView, so initView must cast the presenter back to TalroToMvpView
     * to start loading.
     */
    override fun createPresenter(): LifecycleView {
        return TalroToPresenter(advanceView = this)
    }

    override fun initView() {
        (getPresenter() as TalroToMvpView?)?.loadAdvanceInfo()
    }

    override fun initListener() {
        // Index 0 marks the left advance card and 1 the right card; the clicked view is passed so
        // showPayDialog can read the product stored in its tag.
        leftBuyButton?.setClickDebouncedDelay(100L) {
            showPayDialog(this, 0, it)
        }
        rightBuyButton?.setClickDebouncedDelay(100L) {
            showPayDialog(this, 1, it)
        }
    }

    /**
     * On failure or a null info, nothing on the screen changes.
     */
    override fun onAdvanceInfoLoaded(success: Boolean, info: EnjoyAdvanceInfo?, msg: String?) {
        if (success && info != null) {
            // Wrapping image loading in run lets return@run drop just the image step while the
            // card setup below still runs.
            run {
                val rawUrl = info.previewUrl
                if (rawUrl.isNullOrEmpty()) {
                    coverImage?.setImageResource(R.drawable.wk_bg_jl)
                    return@run
                }
                val imageView = coverImage ?: return@run
                val data: Any? = info.previewUrl
                // Only http and https URLs go through ImageUrlBuilder before Glide loads them; any
                // other value takes the GlideApp branch below.
                if (data is String && (data.startsWith("http://") || data.startsWith("https://"))) {
                    val urlBuilder = ImageUrlBuilder(data)
                    urlBuilder.prepare()
                    Glide.with(imageView)
                        .load(ImageUrlBuilder.build(urlBuilder))
                        .apply(
                            RequestOptions()
                                .error(R.drawable.wk_bg_jl)
                                .placeholder(R.drawable.wk_bg_jl)
                                .fallback(R.drawable.wk_bg_jl)
                        )
                        .into(imageView)
                } else {
                    val context = imageView.context ?: return@run
                    // Skip loading into a finishing or destroyed activity
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return@run
                    }
                    val requests = GlideApp.with(imageView)
                    // Each branch calls the load overload for its smart-cast type; the else branch
                    // uses the Any overload.
                    val request = when (data) {
                        is String -> requests.load(data)
                        is Int -> requests.load(data)
                        is Uri -> requests.load(data)
                        is File -> requests.load(data)
                        is Drawable -> requests.load(data)
                        is Bitmap -> requests.load(data)
                        is ByteArray -> requests.load(data)
                        else -> requests.load(data)
                    }
                    request
                        .apply(
                            RequestOptions()
                                .error(R.drawable.wk_bg_jl)
                                .placeholder(R.drawable.wk_bg_jl)
                                .fallback(R.drawable.wk_bg_jl)
                        )
                        .into(imageView)
                }
            }
            advanceInfo = info
            // The left card is shown when there is a product to buy or at least one reward line.
            leftCardLayout?.setVisibleIf(info.advanceProduct != null || (!info.advanceReward.isNullOrEmpty()))
            leftDiscountText?.setVisibleIf(info.hasDiscount && !info.discountProduct?.tag.isNullOrEmpty())
            leftDiscountText?.text = info.discountProduct?.tag

            // 以下设置进阶卡购买按钮
            leftBuyButton?.let { button ->
                SpanUtils.with(button)
                    .apply {
                        val p = info.discountProduct
                        // SpanUtils applies style setters to the segment appended just before
                        // them. So with price 6.0 and originPrice 12.0 the button reads "¥6", then
                        // "12" in bold, underlined 12sp default typeface, then " 购买". toInt
                        // truncates, so 6.9 shows as 6.
                        if (info.hasDiscount && p != null) {
                            // 有折扣
                            append("¥${p.price.toInt()}")
                            append("${p.originPrice.toInt()}")
                            setFontSize(12, true)
                            setBold()
                            setTypeface(Typeface.DEFAULT)
                            setUnderline()
                            append(" 购买")
                            leftBuyButton?.setVisibleIf(p.price != null)
                            // The tag is the product that showPayDialog will charge, so it must
                            // match the price shown.
                            leftBuyButton?.tag = p
                        } else {
                            // 没折扣
                            val ad = info.advanceProduct
                            if (ad != null) {
                                // For price 30.0 the text is "¥30 购买"; a null price gives "¥null
                                // 购买", but the next line hides the button in that case.
                                append("¥${ad.price?.toInt()} 购买")
                                leftBuyButton?.setVisibleIf(ad.price != null)
                                leftBuyButton?.tag = ad
                            } else {
                                // With no product the button is only hidden; its tag is not
                                // cleared.
                                leftBuyButton?.setVisibleIf(false)
                            }
                        }
                    }
                    .create()
            }

            // 以下设置进阶卡详情
            val leftSpansBuilder = SpanUtils().apply {
                // Each reward string is parsed as HTML and placed on its own line, preceded by a
                // check icon and a 4px space, with a 20dp centred line height.
                val advanceReward = info.advanceReward
                if (!advanceReward.isNullOrEmpty()) {
                    for (reward in advanceReward) {
                        appendImage(R.drawable.wk_icon_gouxuan2, 0)
                        appendSpace(4)
                        append(HtmlCompat.fromHtml(reward, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        appendLine()
                        setLineHeight(20.dpToPx, SpanUtils.ALIGN_CENTER)
                    }
                }
            }
            leftCardContent?.text = leftSpansBuilder.create()

            // 以下设置收藏卡按钮
            rightCardLayout?.setVisibleIf(info.collectProduct != null || (!info.collectReward.isNullOrEmpty()))
            // A null collect product or price puts "¥null 购买" in the text, but the next line hides
            // the button in that case.
            rightBuyButton?.text = "¥${info.collectProduct?.price?.toInt()} 购买"
            rightBuyButton?.setVisibleIf(info.collectProduct?.price != null)
            rightBuyButton?.tag = info.collectProduct

            // 以下设置收藏卡详情
            val rightSpansBuilder = SpanUtils().apply {
                // The right card lists the advance rewards first, in the same style as the left
                // card.
                val advanceReward = info.advanceReward
                if (!advanceReward.isNullOrEmpty()) {
                    for (reward in advanceReward) {
                        appendImage(R.drawable.wk_icon_gouxuan2, 0)
                        appendSpace(4)
                        append(HtmlCompat.fromHtml(reward, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        appendLine()
                        setLineHeight(20.dpToPx, SpanUtils.ALIGN_CENTER)
                    }
                }
                val collectReward = info.collectReward
                // The bold 14sp "购买后即可得" heading and the lines below it appear only when collect
                // rewards exist; the first appendLine separates them from the advance rewards.
                if (!collectReward.isNullOrEmpty()) {
                    appendLine()
                    append("购买后即可得")
                    setFontSize(14, true)
                    setBold()
                    appendLine()
                    setLineHeight(23.dpToPx, SpanUtils.ALIGN_CENTER)
                    for (reward in collectReward) {
                        // Collect rewards use a different check icon from the advance rewards
                        // above.
                        appendImage(R.drawable.wk_icon_gouxuan, 2)
                        appendSpace(4)
                        append(HtmlCompat.fromHtml(reward, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        appendLine()
                        setLineHeight(20.dpToPx, SpanUtils.ALIGN_CENTER)
                    }
                }
            }
            rightCardContent?.text = rightSpansBuilder.create()
            // This must come after both card visibilities are set above, because it reads them:
            // the tip is shown only when both cards are visible.
            tipView?.setVisibleIf(
                leftCardLayout?.visibility == View.VISIBLE && rightCardLayout?.visibility == View.VISIBLE
            )
        }
    }

    /**
     * On failure the reward layout is left untouched.
     */
    override fun onAdvanceRewardsLoaded(success: Boolean, rewards: List<*>?) {
        if (success) {
            // Every element is cast to PropEx, so any other element type throws. A null id becomes
            // "", and a null list passes an empty list.
            val list = rewards
                ?.map { (it as PropEx).id ?: "" }
                .orEmpty()
            rewardLayout?.setRewardList(list)
        }
    }

    companion object {
        /**
         * Nothing happens when the tag holds no Products, for example when it was never set.
         */
        private fun showPayDialog(activity: SuperTalroToActivity, index: Int, view: View) {
            val tag = view.tag
            val product = tag as? Products
            if (product != null) {
                // The price is converted to Float for the PayRequest, and the product id is also
                // used as the dialog's fragment tag.
                PaymentMethodDialog.newInstance(
                    PayRequest(
                        product.productId,
                        product.price.toFloat(),
                        RedPocketType.DEFAULT,
                    )
                )
                    .apply {
                        setGravity(Gravity.CENTER)
                        // Index 0 gives the title "购买进阶卡"; any other index gives "典藏进阶卡".
                        val title = if (index == 0) "购买进阶卡" else "典藏进阶卡"
                        paymentPresenter.rechargeTitle = title
                        // The same index goes to the result handler, which ties the purchase
                        // result to the card that was clicked.
                        onResult = PurchaseResultHandler(activity, index)
                    }
                    .show(activity.supportFragmentManager, product.productId)
            }
        }
    }
}
