/*
 * Bottom sheet that lists membership products, lets the user pick one, and passes the chosen
 * product to a payment dialog once the agreement box is checked. On view creation it wires the
 * list adapter, the open button and the agreement text with two clickable links. It then starts an
 * Rx chain that loads the list on the io scheduler and delivers it on the main thread. The
 * presenter reports back through onGiftListLoaded, which fills the adapter or shows a toast. The
 * subscription is held by the presenter, which is detached in onDismiss. The payment result is
 * forwarded to onResultListener, and show does nothing when LanlavoManager reports the feature
 * unavailable.
 */
package com.zenmelin.oao.module.member

import com.zenmelin.oao.ktx.dpToPx
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.payment.PaymentMethodDialog
import com.zenmelin.oao.module.payment.PayRequest
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.blankj.utilcode.util.SpanUtils
import extensions.bgBreath
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import payment.RedPocketType
import app.util2.ToastUtil
import agreement.AgreementClickListener
import agreement.GiftCallback
import agreement.GiftListErrorConsumer
import agreement.GiftListMapper
import agreement.GiftListSuccessConsumer
import agreement.VipPresenter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MemberBuyDialog : BaseBottomSheetDialogFragment(), GiftCallback {

    override fun getLayoutResId(): Int {
        return R.layout.layout_bottom_buy_member
    }

    override fun shouldDimBackground(): Boolean {
        return false
    }

    companion object {

    }

    /**
     * Receives the payment dialog's result flag; it is read only when the result arrives, so it
     * can be set any time before then.
     */
    var onResultListener: ((Boolean) -> Unit)? = null
    private val adapter = ChargeMemberListAdapter()
    private val presenter = VipPresenter(giftCallback = this)
    /**
     * Called by the presenter with the loaded list; ret is cast unchecked to a list of
     * MemberPaymentItem, and on failure a null or empty message falls back to a network error
     * toast.
     */
    override fun onGiftListLoaded(msg: String?, status: Boolean, ret: List<*>?) {
        if (status) {
            adapter.setNewData(ret as List<MemberPaymentItem>?)
        } else {
            ToastUtil.showToastIfReady(if (msg.isNullOrEmpty()) "网络异常" else msg)
        }
    }

    private var btnOpen: TextView? = null

    private var protocolCheckBox: CheckBox? = null

    /**
     * The presenter is detached on every dismissal, before the base class handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter.onDetach()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        (view?.parent as? View)?.let {
            // Posted so the content view has been laid out and reports its real height by the time
            // the peek height is set; the parent is the sheet container.
            view?.post { setupDialogHeight(it, this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "vip" argument selects the renew wording for the button and for the payment title; a
        // missing argument means a first purchase.
        val isRenew = arguments?.getBoolean("vip") ?: false
        view.findViewById<RecyclerView>(R.id.recyclerView)?.also {
            it.adapter = adapter
        }
        btnOpen = view.findViewById<TextView>(R.id.btn_open)?.also {
            it.text = if (isRenew) "续费会员" else "开通享特权"
        }
        protocolCheckBox = view.findViewById<CheckBox>(R.id.user_protocol)?.also {
            with(it) {
                highlightColor = android.graphics.Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
                SpanUtils.with(this).apply {
                    append("已阅读并同意")
                    appendSpace(dpToPx(4))
                    append("《会员服务协议》")
                    // Both links use the same color and underline flag; the last argument tells
                    // AgreementClickListener which agreement was tapped, 0 for the service
                    // agreement and 1 for the privacy agreement.
                    setClickSpan(-466603, false, AgreementClickListener(it, this@MemberBuyDialog, 0))
                    append("和")
                    append("《用户隐私协议》")
                    setClickSpan(-466603, false, AgreementClickListener(it, this@MemberBuyDialog, 1))
                }.create()
            }
        }
        // Debounced by 350 ms; the checks run in order: a selected item comes first, then the
        // agreement box, and only then does the payment dialog open.
        btnOpen?.setClickDebouncedDelay(350L) {
            val item = adapter.getItem(adapter.selectedPosition) as? MemberPaymentItem
            if (item == null) {
                ToastUtil.showToastIfReady("请选择会员类型")
                return@setClickDebouncedDelay
            }

            // Only an existing, unchecked box blocks the purchase; if the checkbox view is absent,
            // the comparison with false fails and the flow continues.
            if (protocolCheckBox?.isChecked == false) {
                ToastUtil.showBottomToast("请先仔细阅读并同意《会员服务协议》和《用户隐私协议》")
                protocolCheckBox?.bgBreath(true)
                return@setClickDebouncedDelay
            }

            // Product id and price come from the selected item; the red pocket type is always
            // DEFAULT here.
            val payRequest =
                PayRequest(item.productId, item.price, RedPocketType.DEFAULT)
            PaymentMethodDialog.newInstance(payRequest).also {
                it.setGravity(Gravity.CENTER)
                it.paymentPresenter.rechargeTitle = if (isRenew) "续费会员" else "开通会员"
                it.onResult = {
                    onResultListener?.invoke(it)
                }
                // The product id doubles as the fragment tag, and the activity's fragment manager
                // hosts the dialog.
                it.show(requireActivity().supportFragmentManager, item.productId)
            }
        }
        // Moving the selection from row 0 to row 2 redraws rows 0 and 2; tapping the row that is
        // already selected redraws nothing.
        adapter.setItemClickDebounced { _, _, position ->
            val previousCheckedPosition = adapter.selectedPosition
            adapter.selectedPosition = position
            if (previousCheckedPosition != position) {
                adapter.notifyItemChanged(previousCheckedPosition)
                adapter.notifyItemChanged(position)
            }
        }
        // Observable.just(1) only triggers the mapper, which loads the list through the presenter;
        // the disposable is registered with the presenter.
        presenter.addDisposable(
            Observable.just(1).flatMap(GiftListMapper<Any, Any>(presenter) as Function<Any, Observable<Any>>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GiftListSuccessConsumer<Any>(presenter), GiftListErrorConsumer<Any>(presenter))
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // When the feature is reported unavailable, the dialog is never added to the manager.
        if (LanlavoManager.showFeatureUnavailable()) return
        super.show(manager, tag)
    }

    /**
     * Opens the sheet (parent is its bottom-sheet view) at the full height of dialog's content.
     */
    private fun setupDialogHeight(parent: View, dialog: MemberBuyDialog) {
        // Returns without change if the fragment's view is already gone.
        val content = dialog.view ?: return
        BottomSheetBehavior.from(parent).peekHeight = content.height
    }
}
