/*
 * Bottom sheet that shows the square gift list in a three-column grid and reports the chosen gift
 * and its count through onGiftSelected. On view creation it reads the post configuration and
 * fetches the list on the IO scheduler. The result is delivered on the main thread to
 * GiftListConsumer, which fills the adapter and may send at once. The charge and send buttons are
 * debounced by 350 ms.
 */
package app.gift

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseBottomSheetDialogFragment
import app.net.ApiClient
import app.payment.recharge.ChargeBottomSheet
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.gifts.adapter.DynamicGiftSelectorAdapter
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.PostConfig
import com.zenmelin.oao.module.gifts.data.toGiftInfo
import com.zenmelin.oao.module.gifts.result.SquareGiftItem
import com.zenmelin.oao.widget.UIRecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class GiftSelectorDialog : BaseBottomSheetDialogFragment() {

	companion object {

	}

	private var recyclerView: UIRecyclerView? = null
	private var chargeView: View? = null
	private var sendButton: View? = null
	var adapter: DynamicGiftSelectorAdapter? = null
	private var subscription: Disposable? = null

	override fun getLayoutResId(): Int = R.layout.layer_dynamic_gift_bottom_selector

	override fun shouldDimBackground(): Boolean = false

	var onGiftSelected: ((GiftInfo, Int) -> Unit)? = null
	var postConfig: PostConfig? = null

	/**
	 * Disposing here stops a late network result from touching the adapter after the view is gone.
	 */
	override fun onDestroyView() {
		subscription?.dispose()
		subscription = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Missing arguments fall back to a default PostConfig, so postConfig is non-null once the
		// view exists.
		postConfig = arguments?.getParcelable<PostConfig>("postConfig") ?: PostConfig()

		recyclerView = view.findViewById(R.id.recyclerView)
		chargeView = view.findViewById(R.id.chargeView)
		sendButton = view.findViewById(R.id.btnSend)

		adapter = DynamicGiftSelectorAdapter().apply {
			// Starting at position 0 means pressing send without tapping an item uses the first
			// gift.
			selectedPosition = 0
		}
		recyclerView?.apply {
			layoutManager = GridLayoutManager(requireContext(), 3)
			adapter = this@GiftSelectorDialog.adapter
		}

		subscription =
			ApiClient.getApiService().requestSquareGift().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(GiftListConsumer(this@GiftSelectorDialog), GiftListErrorHandler)

		chargeView?.setClickDebouncedDelay(350L) {
			requireActivity().apply {
				// Skips opening the charge sheet if the hosting activity is already finishing.
				if (isFinishing) return@setClickDebouncedDelay
				ChargeBottomSheet().show(
					supportFragmentManager,
					"charge_bottom_gift"
				)
			}
		}

		sendButton?.setClickDebouncedDelay(350L) {
			// If the selected item is not a SquareGiftItem, or it has no meta or conversion fails,
			// nothing is reported. The sheet is still dismissed.
			adapter?.run { getItem(selectedPosition) as? SquareGiftItem }?.apply item@{
				giftMeta?.run {
					toGiftInfo()?.apply {
						onGiftSelected?.invoke(this, this@item.num)
					}
				}
			}
			dismiss()
		}
	}
}
