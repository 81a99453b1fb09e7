/*
 * Shows a purchase dialog for a gift pack. onViewCreated fills the title, item grid, acquire
 * buttons and prices from the PropInfo and local metadata, and initData then replaces the item
 * list with server data. The selected DiscountInfo in channel, along with priceType and
 * useVipPrice, is shared state: onViewCreated sets it, buyGift reads it to choose a purchase
 * route, and onBuySuccess reads it to refresh balances and price the repeat button. onBuySuccess
 * swaps the dialog's content for a success layout inside the same window and reuses ListAdapter
 * for the rewards. All work runs in the dialog's own MainScope, which onDismiss cancels when
 * cancelOnDismiss is true.
 */
package com.zenmelin.oao.module.store.dialog

import app.avatar.loadImage
import com.zenmelin.oao.ktx.dpToPx
import agreement.VipManager
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.api2.GiftApiHolder
import app.avatar.MetaDataManager
import app.avatar.PackItem
import app.bag.UserBagManager
import app.binding.StoreBuyGiftPackGoodsBinding
import app.binding.StoreBuyGiftPackGoodsSuccessBinding
import app.enjoy.TalroToCache
import app.event2.BagRefreshEvent
import app.event2.TravelCoinChangedEvent
import app.mvvm.ext.httpRequest
import app.store.PropUtils
import app.store.ShopBagManager
import app.store.model.DiscountInfo
import app.store.model.DiscountType
import app.store.model.StoreGoodsCategory
import app.store.purchase.BuyGiftPackClickListener
import app.store.purchase.BuyGiftPackEnjoyCoroutine
import app.store.purchase.BuyGiftPackMallCoroutine
import app.store.purchase.buyPackGoods
import app.store.purchase.DialogCloseClickAction
import app.store.purchase.DialogDismissClickAction
import app.store.purchase.DismissAction
import app.store.purchase.GiftPackBuyAction
import app.store.purchase.GiftPackOddsTipAction
import app.store.purchase.LuckyLotteryEntryClickAction
import app.store.purchase.OpenMemberAction
import app.store.purchase.TalroToEntryClickAction
import app.ui.ViewTintHelper
import app.util2.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.http.body.TalrotoBuyGoodsBody
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.ktx.isTextEmpty
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.store.data.PropInfo
import com.blankj.utilcode.util.SpanUtils
import app.ui2.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class StoreBuyGiftPackDialog(context: Context, val info: PropInfo) : BaseDialog(context,
    ViewGroup.LayoutParams.MATCH_PARENT), CoroutineScope by MainScope() {

    /**
     * Set in onViewCreated and cleared in onDismiss, so any binding!! access after dismissal
     * throws a NullPointerException.
     */
    private var binding: StoreBuyGiftPackGoodsBinding? = null
    private val adapter = ListAdapter()
    /**
     * The price entry that is shown and charged. Its price feeds calcPrice, and its text selects
     * the purchase path in buyGift and the refresh steps in onBuySuccess.
     */
    var channel: DiscountInfo? = null
    /**
     * Its code is sent in BuyInfoBody on the default purchase path. It becomes Vip only when the
     * pack is locked and the user is a VIP.
     */
    private var priceType = DiscountType.Ordinary
    /**
     * When true, each price label gets a struck-through second price after the current one.
     */
    private var useVipPrice = false
    /**
     * onDismiss cancels the coroutine scope only while this is true. Once the scope is cancelled,
     * later launch calls from buyGift start nothing.
     */
    var cancelOnDismiss = true

    /** The window's content container, which holds the inflated layout. */
    val contentView: View?
        get() = findViewById(android.R.id.content)

    val isDialogActive: Boolean
        get() = isShowing

    /**
     * Any exception thrown by dismiss is printed and swallowed, so callers can invoke this on a
     * dialog that is already torn down.
     */
    fun dismissSafely() {
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId() = R.layout.dialog_store_buy_gift_pack_goods

    /**
     * Uses binding!!, so it requires onViewCreated to have bound the view already.
     */
    override fun initData() {
        launch {
            // info.name is used as the pack id. If it is null, result is null and the failure
            // branch runs, showing a toast with a null message.
            val result = info.name?.let { id -> httpRequest { GiftApiHolder.api.fetchGiftPack(id) } }
            if (result?.isSuccess() == true) {
                val giftPack = result.data
                if (giftPack != null) {
                    val itemList = giftPack.items.map { PackItem(it.metaId, it.amount, acquired = it.obtained) }
                    // Caps the grid at four columns: 3 items give 3 columns, and 7 items give 4
                    // columns over two rows.
                    val spanCount = if (itemList.size < 4) itemList.size else 4
                    val layoutManager = GridLayoutManager(context, spanCount)
                    binding!!.recyclerView.layoutManager = layoutManager
                    adapter.setNewData(itemList)
                    val help = binding!!.helpButtonEnd
                    // The help button stays visible only if onViewCreated left it visible (the
                    // plain purchase case) and the pack's minimumLoot has a non-empty metaId.
                    // Otherwise it is hidden.
                    help.visibility = if (help.visibility == View.VISIBLE && !giftPack.minimumLoot?.metaId.isNullOrEmpty()) View.VISIBLE else View.GONE
                    help.setClickDebouncedDelay(350L, GiftPackOddsTipAction(this@StoreBuyGiftPackDialog, giftPack))
                }
            } else if (isDialogActive) {
                ToastUtil.showToastWithDuration(0, result?.msg)
                dismiss()
            }
        }
    }

    override fun bindListeners() {
        // Both buttons go through buyGift and differ only in the quantity of 1 or 10.
        binding!!.buttonStart.setClickDebouncedDelay(350L) { buyGift(this, 1) }
        binding!!.buttonEnd.setClickDebouncedDelay(350L) { buyGift(this, 10) }
    }

    override fun onViewCreated(view: View) {
        binding = StoreBuyGiftPackGoodsBinding.bind(view)
        val giftPack = info
        // Metadata is looked up by info.name. When no entry is found, the title falls back to desc
        // and the description falls back to metaId.
        binding!!.titleView.text = MetaDataManager.getMetaById(giftPack.name)?.name ?: giftPack.desc
        binding!!.descView.text = MetaDataManager.getMetaById(giftPack.name)?.desc ?: giftPack.metaId
        binding!!.descView.visibility = if (binding!!.descView.isTextEmpty()) View.GONE else View.VISIBLE
        binding!!.recyclerView.adapter = adapter
        // The first grid comes from locally parsed pack metadata. initData may later replace it
        // with server data that carries acquired flags.
        val pack = MetaDataManager.getMetaById(giftPack.name)?.parsePackInfo()
        if (pack != null) {
            val itemList = pack.items
            val spanCount = if (itemList.size < 4) itemList.size else 4
            val layoutManager = GridLayoutManager(context, spanCount)
            binding!!.recyclerView.layoutManager = layoutManager
            adapter.setNewData(itemList)
        }
        // Every optional control is hidden first, and the when block below re-shows only the ones
        // that fit the pack.
        binding!!.activeButtonLayout.visibility = View.GONE
        binding!!.buttonOthers.visibility = View.GONE
        binding!!.helpButtonEnd.visibility = View.GONE
        binding!!.vipDiscountInfoView.visibility = View.GONE
        // The first matching branch wins. An expired pack shows the member route even if its
        // amount matches a category code. A non-zero amount that matches no code gets the generic
        // activity button. Only amount 0 reaches the purchase buttons.
        when {
            giftPack.expired -> {
                binding!!.buttonOthers.visibility = View.VISIBLE
                binding!!.buttonOthers.text = "会员获得"
                binding!!.buttonOthers.setClickDebouncedDelay(350L, OpenMemberAction(this))
            }
            giftPack.amount == StoreGoodsCategory.Activities.code -> {
                binding!!.buttonOthers.visibility = View.VISIBLE
                val title = if (giftPack.rank > 0) "等级获得" else "活动获得"
                binding!!.buttonOthers.text = title
                binding!!.buttonOthers.setClickDebouncedDelay(350L, DismissAction(this))
            }
            giftPack.amount == StoreGoodsCategory.Talroto.code -> {
                binding!!.buttonOthers.visibility = View.VISIBLE
                binding!!.buttonOthers.text = "畅玩卡获得"
                binding!!.buttonOthers.setClickDebouncedDelay(350L, TalroToEntryClickAction(this))
            }
            giftPack.amount == StoreGoodsCategory.Lucky.code -> {
                binding!!.buttonOthers.visibility = View.VISIBLE
                binding!!.buttonOthers.text = "幸运夺宝获得"
                binding!!.buttonOthers.setClickDebouncedDelay(350L, LuckyLotteryEntryClickAction(this))
            }
            giftPack.amount != 0 -> {
                binding!!.buttonOthers.visibility = View.VISIBLE
                binding!!.buttonOthers.text = "活动获得"
                binding!!.buttonOthers.setClickDebouncedDelay(350L, DialogDismissClickAction(this))
            }
            else -> {
                // This is the only branch that shows the buy buttons and the help button, the
                // latter read again by initData.
                binding!!.buttonOthers.setClickDebouncedDelay(350L, DialogCloseClickAction(this))
                binding!!.activeButtonLayout.visibility = View.VISIBLE
                binding!!.helpButtonEnd.visibility = View.VISIBLE
            }
        }
        // There are three price sources: icon holds the base price, sortKey the discounted price,
        // and parseRewardsOf the pack's own rewards. Only the first entry of each is used.
        val basePrices = PropUtils.parseRewardList(giftPack.icon, giftPack.type).firstOrNull()
        val discountPrices = PropUtils.parseRewardList(giftPack.sortKey, giftPack.type).firstOrNull()
        val prices = PropUtils.parseRewardsOf(giftPack).firstOrNull()
        // The VIP discount banner is shown only for locked packs with amount 0.
        binding!!.vipDiscountInfoView.visibility = if (!giftPack.locked || giftPack.amount != 0) View.GONE else View.VISIBLE
        if (giftPack.locked && VipManager.isVip) {
            // VIP users on a locked pack are charged the discounted entry. If it is missing,
            // calcPrice shows 0.
            channel = discountPrices
            SpanUtils.with(binding!!.vipDiscountInfoView)
                .append("已享受会员")
                .append("${giftPack.discount}")
                .setForegroundColor(0xFFFF2722.toInt())
                .append("折优惠")
                .create()
            priceType = DiscountType.Vip
            useVipPrice = true
        } else {
            priceType = DiscountType.Ordinary
            // Falls back from the base price to the reward price. useVipPrice then follows the
            // pack's selected flag, not VIP status.
            channel = basePrices ?: prices
            useVipPrice = giftPack.selected
            SpanUtils.with(binding!!.vipDiscountInfoView)
                .append("开通会员享")
                .append("${giftPack.discount}")
                .setForegroundColor(0xFFFF2722.toInt())
                .append("折优惠")
                .create()
        }
        // The currency icon always comes from prices, even when channel points at a different
        // entry.
        ViewTintHelper.setStartDrawable(binding!!.priceStartView, PropUtils.getCurrencyIconOf(prices), true)
        val startSpan = SpanUtils.with(binding!!.priceStartView)
        startSpan.append(calcPrice(channel, 1).toString())
        if (useVipPrice) {
            // Original price, struck through, after the current one
            startSpan.appendSpace(dpToPx(2))
            startSpan.append(calcPrice(prices, 1).toString())
            startSpan.setStrikethrough()
            startSpan.setFontSize(14, true)
            startSpan.setForegroundColor(0xFF8E8E8E.toInt())
        }
        startSpan.create()
        ViewTintHelper.setStartDrawable(binding!!.priceEndView, PropUtils.getCurrencyIconOf(prices), true)
        val endSpan = SpanUtils.with(binding!!.priceEndView)
        // Example: a channel price of 12 shows 120 for ten, and the struck-through value is
        // computed the same way from prices.
        endSpan.append(calcPrice(channel, 10).toString())
        if (useVipPrice) {
            endSpan.appendSpace(dpToPx(6))
            endSpan.append(calcPrice(prices, 10).toString())
            endSpan.setStrikethrough()
            endSpan.setFontSize(14, true)
            endSpan.setForegroundColor(0xFF8E8E8E.toInt())
        }
        endSpan.create()
    }

    /**
     * Cancels pending requests and purchases, unless cancelOnDismiss was cleared, and releases the
     * binding.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (cancelOnDismiss) cancel()
        binding = null
    }

    /**
     * Grid adapter used for both the pack contents and the purchase rewards.
     */
    class ListAdapter :
        BaseQuickAdapter<PackItem, BaseViewHolder>(R.layout.item_prop_pack_receive) {
        override fun convert(viewHolder: BaseViewHolder, item: PackItem) {
            val iconView = viewHolder.getView<ImageView>(R.id.propIconView)
            // loadImage both loads the icon and returns the item's metadata. Its type and the
            // amount build the day text, and a null metadata prints "null" as the name.
            val meta = iconView.loadImage(item.id)
            val type = meta?.type
            val amount = item.amount.toString()
            val day = PropUtils.buildDayText(type, amount)
            SpanUtils.with(viewHolder.getView<TextView>(R.id.propNameView))
                .append("${meta?.name}")
                .append(" ")
                .append(day)
                .setBold()
                .setForegroundColor(0xFFF8E155.toInt())
                .create()
            // Toggles acquiredView from the item's acquired flag. Items built from loots default
            // that flag.
            viewHolder.setGone(R.id.acquiredView, item.acquired)
        }
    }

    companion object {

        /**
         * The price is truncated to Int and multiplied by count. For example, price 12 with count
         * 10 gives 120, and a null channel or price gives 0.
         */
        private fun calcPrice(channel: DiscountInfo?, count: Int): Int {
            val originPrice = channel?.price?.toInt() ?: 0
            return originPrice * count
        }

        /**
         * Picks the purchase path from channel.text: two specific codes use dedicated purchase
         * calls, and any other value, including null, goes to the mall request with the current
         * priceType. Every path runs in the dialog's scope.
         */
        fun buyGift(dialog: StoreBuyGiftPackDialog, buyCount: Int) {
            val channel = dialog.channel
            val giftPack = dialog.info
            when {
                channel?.text == "20003" -> {
                    val body = TalrotoBuyGoodsBody(giftPack.name, buyCount)
                    dialog.launch { BuyGiftPackEnjoyCoroutine(dialog, buyCount, body).buy() }
                }
                channel?.text == "19005" -> {
                    dialog.launch { buyPackGoods(dialog, buyCount) }
                }
                else -> {
                    val body = BuyInfoBody(0, giftPack.name, buyCount, channel?.text, dialog.priceType.code)
                    dialog.launch { BuyGiftPackMallCoroutine(dialog, buyCount, body).buy() }
                }
            }
        }

        /**
         * Loots are applied to the bag first, then channel-specific balances and events are
         * refreshed before the UI is rebuilt.
         */
        fun onBuySuccess(dialog: StoreBuyGiftPackDialog, buyCount: Int, loots: List<ServerLoot>) {
            UserBagManager.applyLoots(loots)
            val channel = dialog.channel
            when {
                channel?.text == "20003" -> {
                    TalroToCache.updateCoinFromLoot(loots)
                    EventBus.getDefault().post(BagRefreshEvent())
                    ShopBagManager.fetchBagPackVerId()
                }
                channel?.text == "19005" -> {
                    EventBus.getDefault().post(TravelCoinChangedEvent())
                }
            }

            // If the content view is not a ViewGroup, only the data updates above take effect and
            // the dialog keeps its old layout.
            val containerView = dialog.contentView as? ViewGroup
            if (containerView != null) {
                // Clearing the old views makes the success layout inflated below the only content
                // in the window. The binding field still points at the removed views.
                containerView.removeAllViews()
                dialog.cancelOnDismiss = true
                if (!dialog.isDialogActive) {
                    dialog.dismissSafely()
                }
                val context = dialog.context
                val binding = StoreBuyGiftPackGoodsSuccessBinding.inflate(LayoutInflater.from(context), containerView, true)
                // Skip the leading currency deductions, keep the rewards
                val plainLoots = loots.dropWhile {
                    val isGold = (it.type == "currency" || it.id == "10001" || it.id == "10000" || it.id == "20003") && it.amount < 0
                    return@dropWhile isGold
                }
                val itemList = plainLoots.map { PackItem(it.id, it.amount) }
                val spanCount = if (itemList.size < 4) itemList.size else 4
                val layoutManager = GridLayoutManager(context, spanCount)
                binding.recyclerView.layoutManager = layoutManager
                val listAdapter = ListAdapter()
                binding.recyclerView.adapter = listAdapter
                listAdapter.setNewData(itemList)
                binding.buttonStart.setClickDebouncedDelay(350L, BuyGiftPackClickListener(dialog))
                // A buyCount of 10 selects the ten-times label, and any other count selects the
                // single-time label.
                val buttonText = "再来".plus(if (buyCount == 10) "十" else "一").plus("次")
                binding.buttonEnd.text = buttonText
                ViewTintHelper.setStartDrawable(binding.priceEndView, PropUtils.getCurrencyIconOf(dialog.channel), true)
                val priceSpan = SpanUtils.with(binding.priceEndView)
                // Both the repeat price and its currency icon come from the same channel and
                // buyCount as the purchase that just finished.
                priceSpan.append(calcPrice(dialog.channel, buyCount).toString())
                if (dialog.useVipPrice) {
                    priceSpan.appendSpace(dpToPx(6))
                    priceSpan.append(calcPrice(dialog.channel, buyCount).toString())
                    priceSpan.setStrikethrough()
                    priceSpan.setFontSize(14, true)
                    priceSpan.setForegroundColor(0xFF8E8E8E.toInt())
                }
                priceSpan.create()
                // The repeat button buys the same quantity again through GiftPackBuyAction.
                binding.buttonEnd.setClickDebouncedDelay(350L, GiftPackBuyAction(dialog, buyCount))
            }
        }
    }
}
