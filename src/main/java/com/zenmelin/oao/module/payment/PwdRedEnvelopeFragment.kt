/*
 * Shows red-pocket payment items in a three-column grid, keeps one selected with its price shown,
 * and pays for it with an optional blessing. A debounced item click moves the selection and
 * refreshes the price, and updatePocketList from the host activity replaces the items. The post
 * button builds a RED_POCKET_RAIN PayRequest from the selected item and opens PaymentMethodDialog,
 * whose result finishes the host activity.
 */
package com.zenmelin.oao.module.payment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.mvvm.ext.MvvmFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.isTextEmpty
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.payment.adapter.RedPocketPaymentAdapter
import payment.RedPocketType
import payment.PaymentItem
import app.binding.PwdRedPocketBinding
import price.PriceFormatter
import app.bus.AppExecutors

class PwdRedEnvelopeFragment : MvvmFragment<PwdRedPocketBinding>(), PostRedPocketActivity.PocketPageFragment {
    private val adapter = RedPocketPaymentAdapter()

    override fun initView() {
        // nothing
    }

    override fun initData() {
        // Only the old and new rows are redrawn, and only when the selection really moves;
        // clicking the already selected row just refreshes the price.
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
        binding!!.btnPost.setClickDebouncedDelay(350L) {
            this.adapter.selectedItem?.also {
                val redType = RedPocketType.RED_POCKET_RAIN
                // An empty input sends no blessing (null) rather than an empty string.
                val bless = if (binding!!.inputView.isTextEmpty()) null else binding!!.inputView.text.toString()

                val payRequest = PayRequest(it.id, it.price, redType, 1, bless = bless)
                val payDialog = PaymentMethodDialog.Factory.newInstance(payRequest)
                payDialog.setGravity(Gravity.CENTER)
                // The activity is finished whatever the Boolean result is, unless it is already
                // finishing or destroyed.
                payDialog.onResult = { _: Boolean ->
                    activity?.takeUnless { a -> a.isFinishing || a.isDestroyed }?.finish()
                }
                payDialog.show(childFragmentManager, it.id)
            }
        }
    }

    /**
     * Change animations are turned off so notifyItemChanged on a selection change does not
     * cross-fade the rows.
     */
    override fun initArguments(bundle: Bundle?) {
        (binding!!.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val layoutManager = GridLayoutManager(requireContext(), 3)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
    }

    fun updatePriceView() {
        val item = adapter.selectedItem ?: return
        view?.findViewById<TextView>(R.id.priceView)?.let {
            // PriceFormatter drops trailing zeros and keeps at most two decimals: 6.0
            // shows "¥ 6", 6.5 shows "¥ 6.5", 6.456 shows "¥ 6.46".
            it.text = "¥ " + PriceFormatter.formatter().format(item.price)
        }
    }

    override fun updatePocketList(list: List<PaymentItem>?) {
        // Data is replaced only for null or a list of another size: a new list of 6 items while
        // the adapter holds 6 is ignored, even if the items differ.
        if (list == null || adapter.itemCount != list.size) {
            adapter.setNewData(list)
            // The price refresh runs 300 ms later and does nothing if the view is gone by then.
            AppExecutors.postDelayed(300L) { updatePriceView() }
        }
    }
    companion object {}

    override fun getPageName(): String = "PwdRedEnvelopeFragment"
}
