/*
 * Payment method picker that reads a PayRequest from its arguments, shows its price and offers two
 * methods in a list. Tapping a method dismisses the dialog, sends a purchase stat and analytics
 * event, then runs an Rx chain on paymentPresenter. The chain creates a server pre-order, starts
 * the matching payment SDK, maps its result to a Boolean and hands it to status and failure
 * consumers. The presenter reports back through onStateChanged, which forwards the result to
 * onResult. Whether the sheet is dismissible and how it is styled depend on isBottomGravity, which
 * can be set through setGravity after newInstance.
 */
package com.zenmelin.oao.module.payment

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.body.StatBody
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.util.AnalyticsEvents
import com.torreria.uix.UIRoundTextView
import common.toReqBody
import app.net.ApiClient
import com.zenmelin.payment.wxpay.WXResponse
import payment.RedPocketType
import app.pay.PayResult
import price.PriceFormatter
import recharge.presenter.AliPayFailureConsumer
import recharge.presenter.AliPayPrepareConsumer
import recharge.presenter.AliPayPrepareErrorConsumer
import recharge.presenter.AliPayPrepareSuccessConsumer
import recharge.presenter.AliPayResultMapper
import recharge.presenter.AliPayStarter
import recharge.presenter.AliPayStatusConsumer
import recharge.presenter.OrderGenerateMapper
import recharge.presenter.OrderGenerateResultMapper
import recharge.presenter.RechargePresenter
import recharge.presenter.WxPayFailureConsumer
import recharge.presenter.WxPayPrepareConsumer
import recharge.presenter.WxPayPrepareErrorConsumer
import recharge.presenter.WxPayPrepareSuccessConsumer
import recharge.presenter.WxPayResultMapper
import recharge.presenter.WxPayStarter
import recharge.presenter.WxPayStatusConsumer
import app.reward3.RewardStateView
import app.server.ServerUrls
import viewext.setDrawableLeft
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 支付方式对话框
 */
class PaymentMethodDialog : BaseBottomSheetDialogFragment(), RewardStateView {

    private var methodList: RecyclerView? = null
    private var priceView: TextView? = null
    private var agreementView: TextView? = null
    private var cancelView: View? = null

    private var methodAdapter: PaymentMethodAdapter? = null

    /**
     * Receives the Boolean that onStateChanged gets from the presenter; nothing is reported while
     * it is null.
     */
    var onResult: ((Boolean) -> Unit)? = null

    /**
     * This dialog is passed as the presenter's RewardStateView, and every payment chain's
     * disposable is added to this presenter.
     */
    val paymentPresenter = RechargePresenter(null, this)

    override fun getLayoutResId(): Int = R.layout.layer_payment_method

    /**
     * Writes into the existing arguments bundle when one exists, so the "req" entry from
     * newInstance is kept; call it before the dialog is shown.
     */
    fun setGravity(gravity: Int) {
        val arguments = arguments ?: Bundle()
        arguments.putInt("gravity", gravity)
        this.arguments = arguments
    }

    /**
     * Dialog flags are applied in onStart, once the dialog exists. In bottom gravity both
     * touch-outside cancel and back cancel are turned off; otherwise both are on.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val isBottom = isBottomGravity()
            val isCancelable = isBottom == false
            setCanceledOnTouchOutside(isCancelable)
            this@PaymentMethodDialog.setCancelable(isCancelable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // A missing "req" falls back to a PayRequest with price 0, so the view still binds; the
        // price shown is then the formatted zero.
        val request = arguments.getParcelable<PayRequest>("req") ?: PayRequest("", 0f, RedPocketType.RED_POCKET, 0)

        methodList = view.findViewById(R.id.recyclerView)
        priceView = view.findViewById(R.id.priceView)
        agreementView = view.findViewById(R.id.agreementView)

        val price = request.price.toDouble()
        val priceText = "" + PriceFormatter.formatter().format(price) + ""

        priceView?.text = priceText

        cancelView = view.findViewById(R.id.cancelView)

        // Read once here and reused for the adapter's compact mode, the list margin, the
        // background and the cancel button's visibility.
        val isBottomGravity = isBottomGravity()
        cancelView?.setClickDebouncedDelay(350L) {
            dismiss()
        }
        methodList?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The method id, not the list position, chooses the flow in the click handler: id 0
            // runs the Alipay chain and any other id runs the WeChat chain.
            val methods = listOf(
                PaymentMethod(
                    0,
                    "",
                    R.drawable.ui_icon_pay_zhifubao
                ),
                PaymentMethod(
                    1,
                    "",
                    R.drawable.ui_icon_pay_weixin
                )
            )
            // The same adapter is stored in methodAdapter so the click handler below can look up
            // items by position.
            PaymentMethodAdapter(isBottomGravity, methods).apply {
                methodAdapter = this
                adapter = this
            }
        }

        // Bottom gravity gets a 39 dp bottom margin under the list and the bottom-board
        // background; other placements use the centred dialog background. Reassigning layoutParams
        // makes the margin change take effect.
        if (isBottomGravity) {
            (methodList?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = dpToPx(39)
                methodList?.layoutParams = this
            }

            view.setBackgroundResource(R.drawable.bg_common_bottom_board)

        } else {
            view.setBackgroundResource(R.drawable.bg_common_dialog)
        }

        cancelView?.setVisibleIf(isBottomGravity)

        // Clicks are debounced by 350 ms; a position with no item is ignored.
        methodAdapter?.setItemClickDebouncedDelay(350L) { _, _, position ->
            val method = methodAdapter?.getItem(position) ?: return@setItemClickDebouncedDelay
            // The dialog closes before the payment starts; dismissAllowingStateLoss still works if
            // the fragment state has already been saved.
            dismissAllowingStateLoss()
            // Payment needs a BaseActivity host to pass to the consumers and starters; with any
            // other host the click ends here after dismissing.
            val activity = activity as? BaseActivity ?: return@setItemClickDebouncedDelay
            val productId = request.productId
            val price = request.price
            val presenter: RechargePresenter = paymentPresenter
            when (method.id) {
                0 -> {
                    // When showFeatureUnavailable returns true, the flow stops before any stat,
                    // analytics or order request is sent.
                    if (LanlavoManager.showFeatureUnavailable()) {
                        return@setItemClickDebouncedDelay
                    }
                    // Fire-and-forget purchase stat on the io scheduler; its result and errors are
                    // not observed, and it is not added to the presenter.
                    ApiClient.getApiService().stat(StatBody.createPurchaseBody(productId, price.toString()))
                        .subscribeOn(Schedulers.io())
                        .subscribe()

                    AnalyticsEvents.sendEventWithExt("ali_pay_start", productId)

                    // Alipay flow. The pre-order request runs on io, and OrderGenerateMapper turns
                    // the response into a String order payload. On the main thread the prepare
                    // consumers handle subscribe, error and success. concatMap hands each payload
                    // to AliPayStarter in order. AliPayResultMapper turns the payment result into
                    // a Boolean for AliPayStatusConsumer, and errors go to AliPayFailureConsumer.
                    // The disposable lives in the presenter.
                    presenter.addDisposable(
                        ApiClient.getGameApi().createAliPreOrder(request.toReqBody())
                            .flatMap(OrderGenerateMapper(presenter)).cast(String::class.java)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(
                                AliPayPrepareConsumer(
                                    activity,
                                    productId
                                )
                            )
                            .doOnError(
                                AliPayPrepareErrorConsumer(
                                    activity,
                                    productId
                                )
                            )
                            .doOnNext(
                                AliPayPrepareSuccessConsumer(
                                    activity,
                                    productId
                                )
                            )
                            .concatMap(
                                AliPayStarter(
                                    productId,
                                    activity
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(AliPayResultMapper(presenter, productId)).cast(Boolean::class.javaObjectType)
                            .subscribe(
                                AliPayStatusConsumer(
                                    presenter
                                ),
                                AliPayFailureConsumer(
                                    presenter,
                                    activity,
                                    productId
                                )
                            )
                    )
                }

                else -> {
                    // Same availability gate as the Alipay branch.
                    if (LanlavoManager.showFeatureUnavailable()) {
                        return@setItemClickDebouncedDelay
                    }
                    // Same fire-and-forget stat as the Alipay branch, sent with the same product
                    // id and price.
                    ApiClient.getApiService().stat(StatBody.createPurchaseBody(productId, price.toString()))
                        .subscribeOn(Schedulers.io())
                        .subscribe()

                    AnalyticsEvents.sendEventWithExt("wx_pay_start", productId)

                    // WeChat flow, built like the Alipay one. OrderGenerateResultMapper yields a
                    // WXResponse that WxPayStarter uses to launch payment. The emitted item is
                    // cast to PayResult before WxPayResultMapper maps it to a Boolean. Results and
                    // errors go to the WxPay status and failure consumers.
                    presenter.addDisposable(
                        ApiClient.getGameApi().createWxPreOrder(request.toReqBody())
                            .flatMap(OrderGenerateResultMapper(presenter)).cast(WXResponse::class.java)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(
                                WxPayPrepareConsumer(
                                    activity,
                                    productId
                                )
                            )
                            .doOnError(
                                WxPayPrepareErrorConsumer(
                                    activity,
                                    productId
                                )
                            )
                            .doOnNext(
                                WxPayPrepareSuccessConsumer(
                                    activity,
                                    productId
                                )
                            )
                            .concatMap(
                                WxPayStarter(
                                    productId,
                                    activity
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .cast(PayResult::class.java).flatMap(WxPayResultMapper(presenter, productId)).cast(Boolean::class.javaObjectType)
                            .subscribe(
                                WxPayStatusConsumer(
                                    presenter
                                ),
                                WxPayFailureConsumer(
                                    presenter,
                                    activity,
                                    productId
                                )
                            )
                    )
                }
            }
        }

        // Opens the recharge agreement page, built by ServerUrls, in SimpleWebActivity; debounced
        // by 350 ms.
        agreementView?.setClickDebouncedDelay(350L) {
            val context = requireContext()
            val url = ServerUrls.buildAgentUrl("recharge")
            SimpleWebActivity.start(context, "", url)
        }

    }

    /**
     * RewardStateView callback; forwards the presenter's result to onResult.
     */
    override fun onStateChanged(value: Boolean) {
        onResult?.invoke(value)
    }

    /**
     * Checks the same feature-availability gate as the click handler; when it returns true, the
     * dialog is not shown at all.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (LanlavoManager.showFeatureUnavailable()) return
        super.show(manager, tag)
    }

    /**
     * id selects the payment flow in the click handler; icon is a drawable resource drawn left of
     * the text.
     */
    data class PaymentMethod(val id: Int, val text: String, @DrawableRes val icon: Int)

    /**
     * Renders one row per PaymentMethod; compact is true in bottom gravity.
     */
    class PaymentMethodAdapter(
        private val compact: Boolean, items: List<PaymentMethod>
    ) : BaseQuickAdapter<PaymentMethod, BaseViewHolder>(R.layout.item_payment_method, items) {

        override fun convert(holder: BaseViewHolder, item: PaymentMethod) {
            val textView = holder.getView<UIRoundTextView>(R.id.textView)
            textView.text = item.text
            textView.setDrawableLeft(item.icon, false)

            // In compact mode each row gets a transparent background, a 50 dp minimum height and a
            // 2 dp bottom margin. The flag is fixed per adapter, so recycled rows always get the
            // same styling.
            if (compact) {
                textView.setRoundButtonBackgroundColor(Color.TRANSPARENT)
                textView.minHeight = dpToPx(50)
                holder.itemView.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = dpToPx(2)
                        layoutParams = this
                    }
                }
            }
        }

    }

    companion object Factory {

        /**
         * Stores the request under "req", the key onViewCreated reads; use this factory so the
         * request survives fragment recreation.
         */
        fun newInstance(request: PayRequest): PaymentMethodDialog = PaymentMethodDialog().apply {
            val args = Bundle()
            args.putParcelable("req", request)
            arguments = args
        }

    }

}
