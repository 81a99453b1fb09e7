/*
 * Shows payment items for a red pocket in a three-column grid, keeps one selected with its price
 * shown, and opens PaymentMethodDialog to pay for it. initView reads the pocket type and target
 * user from the arguments. Only the RED_POCKET type shows the blessing input and its label, and
 * only that type sends a target uid and blessing. Item clicks move the selection, updatePocketList
 * replaces the items, and a payment dialog result closes the host activity.
 */
package com.zenmelin.oao.module.payment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.mvvm.ext.MvvmFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.isTextEmpty
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.payment.adapter.RedPocketPaymentAdapter
import payment.RedPocketType
import payment.PaymentItem
import app.binding.RedPocketBinding
import price.PriceFormatter
import app.bus.AppExecutors
import app.util2.ToastUtil

class RedEnvelopeFragment : MvvmFragment<RedPocketBinding>(), PostRedPocketActivity.PocketPageFragment {

    /**
     * Read from EXTRA_USER; for RED_POCKET its content is sent as the target uid.
     */
    private var targetUser: ChatOne? = null
    private val adapter = RedPocketPaymentAdapter()
    /**
     * Overwritten in initView from EXTRA_TYPE; the non-null cast there throws if that argument is
     * missing.
     */
    private var payType = RedPocketType.RED_POCKET


    override fun initView() {
        payType = requireArguments().getSerializable("EXTRA_TYPE") as RedPocketType
        targetUser = requireArguments().getParcelable("EXTRA_USER") as ChatOne?

        binding!!.inputView.visibility = if (payType == RedPocketType.RED_POCKET) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The label follows the input's visibility, so both are shown only for RED_POCKET.
        binding!!.textView.visibility = if (binding!!.inputView.visibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    override fun initData() {
        // Redraws only the old and new rows, and only when the selection changes; the price is
        // refreshed either way.
        adapter.setItemClickDebounced { _, _, position ->
            val orig = this.adapter.selectedPosition
            this.adapter.selectedPosition = position
            if (orig != position) {
                this.adapter.notifyItemChanged(orig)
                this.adapter.notifyItemChanged(this.adapter.selectedPosition)
            }
            updatePriceView()
        }

        // Clicks within 350 ms are dropped, and nothing happens while no item is selected.
        binding!!.postButton.setClickDebouncedDelay(350L) {
            this.adapter.selectedItem?.also {
                // Other types send only the item id, price and type, with no target or blessing.
                val payRequest = if (payType == RedPocketType.RED_POCKET) {
                    val targetUid = targetUser?.content
                    // Without a non-empty uid a toast is shown and the click ends without opening
                    // a dialog.
                    if (targetUid.isNullOrEmpty()) {
                        ToastUtil.showToastIfReady("用户信息不存在")
                        return@setClickDebouncedDelay
                    }

                    // An empty input falls back to the input's hint text, so a RED_POCKET request
                    // always carries a blessing.
                    val bless = if (binding!!.inputView.isTextEmpty()) {
                        binding!!.inputView.hint.toString()
                    } else
                        binding!!.inputView.text.toString()

                    PayRequest(it.id, it.price, payType, toUid = targetUid, bless = bless)
                } else {
                    PayRequest(it.id, it.price, payType)
                }
                val payDialog = PaymentMethodDialog.Factory.newInstance(payRequest)
                payDialog.setGravity(Gravity.CENTER)
                // Finishes the activity on any result, unless it is already finishing or
                // destroyed.
                payDialog.onResult = { _: Boolean ->
                    activity?.takeUnless { a -> a.isFinishing || a.isDestroyed }?.finish()
                }
                payDialog.show(childFragmentManager, it.id)
            }
        }
    }

    /**
     * Disables change animations so selection updates redraw the rows without a cross-fade.
     */
    override fun initArguments(bundle: Bundle?) {
        (binding!!.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val layoutManager = GridLayoutManager(requireContext(), 3)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
    }

    override fun getPageName(): String = "RedEnvelopeFragment"

    fun updatePriceView() {
        // Returns early when nothing is selected; the price view is looked up through the
        // fragment's view, so nothing happens once that view is gone.
        val item = adapter.selectedItem ?: return
        view?.findViewById<TextView>(R.id.priceView)?.let {
            it.text = "¥ " + PriceFormatter.formatter().format(item.price)
        }
    }

    override fun updatePocketList(list: List<PaymentItem>?) {
        // Replaced only for null or a size change, so a same-size list with other items is
        // ignored; the price refreshes 300 ms later if the view still exists.
        if (list == null || adapter.itemCount != list.size) {
            adapter.setNewData(list)
            AppExecutors.postDelayed(300L) { updatePriceView() }
        }
    }

    companion object
}
