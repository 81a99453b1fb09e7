/*
 * Shows a bottom-animated dialog listing fuel packs, checks the player's balance for the tapped
 * pack and buys it through the room API. On show it registers for bus events and either renders
 * the passed-in items or fetches them while a loading view is visible. A purchase locks the dialog
 * against cancel, applies the returned loot to the user's bag, then refreshes the balance and fuel
 * labels and calls the success callback. On dismiss it unregisters and clears pending requests, so
 * show and dismiss must alternate for registration to stay balanced.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bag.UserBagManager
import app.event2.BalanceNotEnoughEvent
import app.event2.CoinChangedEvent
import app.net.ApiClient
import app.util2.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.live.interstellar.FuelPurchaseItem
import com.zenmelin.oao.module.payment.ChargeAmountView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.ContentLoadingLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * A null or empty item list makes the dialog load the items itself each time it is shown.
 */
class FuelPurchaseDialog(context: Context, @JvmField var items: List<FuelPurchaseItem>? = null) {

    val dialog: AppCompatDialog = AppCompatDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog_MinWidth)
    /**
     * Lazy so no disposable container is created unless a request is actually made; the dismiss
     * listener checks isInitialized before clearing.
     */
    @JvmField val disposables = lazy { CompositeDisposable() }

    private val fuelTextView: TextView?
    val amountView: ChargeAmountView?
    @JvmField val loadingLayout: ContentLoadingLayout?

    var onPurchaseSuccess: (() -> Unit)? = null

    @JvmField val adapter = ItemAdapter()

    companion object {
        // Sends the pack's count under the "content" key, not its price; the server response
        // decides success and carries the loot.
        private fun FuelPurchaseDialog.purchase(count: Int) {
            // Blocks back-press dismissal while the request is in flight; both result paths
            // restore cancelability, including touch-outside.
            this.dialog.setCancelable(false)
            disposables.value.add(
                ApiClient.getRoomApi()
                    .buyStellarItems(mapOf("content" to count))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.isSuccess()) {
                            // Falls back to a built-in success message when the server gives no
                            // text.
                            ToastUtil.showToastIfReady(
                                if (result.msg.isNullOrEmpty()) {
                                    "购买成功"
                                } else {
                                    result.msg
                                }
                            )

                            // The loot is merged into the shared bag before any label is read, so
                            // the coin and fuel values below reflect this purchase.
                            val loots = result.data
                            UserBagManager.applyLoots(loots)

                            amountView?.setText(UserBagManager.bagData.coin.toString())
                            // Refresh the fuel count shown in the dialog
                            val fuelItem = UserBagManager.findItem("19004")
                            // A missing bag entry shows a count of 0.
                            updateFuelText(fuelItem?.amount ?: 0)

                            // Runs only after a successful purchase, never on failure or error.
                            onPurchaseSuccess?.invoke()
                        } else {
                            ToastUtil.showToastIfReady(
                                if (result.msg.isNullOrEmpty()) {
                                    "购买失败"
                                } else {
                                    result.msg
                                }
                            )
                        }
                        this.dialog.setCanceledOnTouchOutside(true)
                        this.dialog.setCancelable(true)
                    }, {
                        // Network or parsing errors land here and use a fixed failure message,
                        // since there is no result to read.
                        this.dialog.setCanceledOnTouchOutside(true)
                        this.dialog.setCancelable(true)
                        ToastUtil.showToastIfReady("购买失败")
                    })
            )
        }
    }

    init {
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layer_stellar_fuel_purchase)

        fuelTextView = dialog.findViewById(R.id.fuelTextView)
        amountView = dialog.findViewById(R.id.amountView)

        // All views are looked up nullable, so a layout without one of these ids just skips that
        // view's updates.
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        loadingLayout = dialog.findViewById(R.id.loadingView)

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.BottomPushAnimationV2)

        // Clicks are debounced and use the child button registered in convert, not the whole row.
        adapter.setChildClickDebounced { _, _, position ->
            val item = adapter.getItem(position) ?: return@setChildClickDebounced
            // Check the balance of the item's currency before buying
            when (item.getCoinType()) {
                // A null, empty or "10001" type is checked against coin and "10000" against gem;
                // any other type falls through and nothing happens.
                null, "", "10001" -> {
                    // Sufficient means the balance stays non-negative: coin 50 with a price of 60
                    // gives -10 and posts the shortfall event, while a price of 50 buys.
                    if (UserBagManager.bagData.coin - item.getCoinCount() < 0) {
                        EventBus.getDefault().post(BalanceNotEnoughEvent(512))
                    } else {
                        purchase(item.getCount())
                    }
                }

                "10000" -> {
                    if (UserBagManager.bagData.gem - item.getCoinCount() < 0) {
                        EventBus.getDefault().post(BalanceNotEnoughEvent(512))
                    } else {
                        purchase(item.getCount())
                    }
                }
            }
        }

        // Clearing the disposables cancels in-flight requests so their callbacks can't touch a
        // dismissed dialog.
        dialog.setOnDismissListener {
            EventBus.getDefault().unregister(this)
            disposables.run {
                if (isInitialized()) {
                    value.clear()
                }
            }
        }

        dialog.setOnShowListener {
            // Registered on every show and unregistered on every dismiss, pairing with the
            // listener above.
            EventBus.getDefault().register(this)

            // Items are fetched only when none are held; after a successful fetch they are kept
            // and reused on later shows.
            if (items.isNullOrEmpty()) {
                loadingLayout?.setVisibleIf(true)

                disposables.value.add(
                    ApiClient.getRoomApi()
                        .getFuelPurchaseItems()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            if (result.isSuccess()) {
                                items = result.data as List<FuelPurchaseItem>
                                adapter.setNewData(items)

                                loadingLayout?.setVisibleIf(false)
                            } else {
                                loadingLayout?.setVisibleIf(false)

                                ToastUtil.showToastIfReady(
                                    if (result.msg.isNullOrEmpty()) {
                                        "获取失败"
                                    } else {
                                        result.msg
                                    }
                                )
                                // A failed fetch closes the dialog, which also triggers the
                                // dismiss cleanup.
                                dialog.dismiss()
                            }
                        }, {
                            loadingLayout?.setVisibleIf(false)
                            ToastUtil.showToastIfReady("获取失败")
                            dialog.dismiss()
                        })
                )
            } else {
                // Cached items skip the loading view entirely.
                adapter.setNewData(items)
            }
        }

        // Tapping the balance posts the shortfall event with a second false argument, debounced by
        // 350 ms.
        amountView?.let {
            it.setClickDebouncedDelay(350L) {
                EventBus.getDefault().post(BalanceNotEnoughEvent(512, false))
            }
        }
    }

    fun updateFuelText(count: Int) {
        fuelTextView?.text = "我的燃料：$count"
    }

    /**
     * Keeps the coin label in sync with changes made elsewhere while the dialog is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinChangedEvent(event: CoinChangedEvent) {
        amountView?.setText(UserBagManager.bagData.coin.toString())
    }

    /**
     * Each row shows a tier icon, the fuel amount, the price with its currency name, and a buy
     * button.
     */
    class ItemAdapter : BaseQuickAdapter<FuelPurchaseItem, BaseViewHolder>(R.layout.item_interstellar_fuel_purchase) {
            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder, item: FuelPurchaseItem?) {
                item as FuelPurchaseItem

                // The first matching range wins, so counts of 100 and 200 take the lower tier; 150
                // gives the second icon and anything above 300 or below 0 gives the fourth.
                val resId = when (item.getCount()) {
                    in 0..100 -> R.drawable.astral_icon_ranliao01
                    in 100..200 -> R.drawable.astral_icon_ranliao02
                    in 200..300 -> R.drawable.astral_icon_ranliao03
                    else -> R.drawable.astral_icon_ranliao04
                }
                helper.setImageResource(R.id.imageView, resId)
                helper.setText(R.id.text01, item.getCount().toString() + "块燃料")
                helper.setText(R.id.text02, item.getCoinCount().toString() + NumberDisplayUtils.getCurrencyName(item.getCoinType()))
                // Registers the buy button as the child view whose clicks reach the adapter's
                // debounced child-click handler.
                helper.addOnClickListener(R.id.btn_buy)
            }
    }
}
