package app.room.view

import app.base2.LifecycleView
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple

/**
 * Screen callbacks for the prop shop; also gets lifecycle from LifecycleView.
 */
interface PropShopView : LifecycleView {
        fun showBuyInfo(buyInfo: BuyInfoBody)

        /**
         * Prices arrive as strings, so any formatting happens before the call.
         */
        fun showDiscount(originalPrice: String, discountedPrice: String)

        fun showPriceChange(discountedPrice: String)

        fun showPropDetail(id: Int, type: String)

        fun showCoinCost(coinCost: String)

        fun showItemCount(count: Int, type: String)

        fun showOrderDetail(giftId: String, giftName: String, price: String, userName: String)

        fun showWarning(message: String)

        fun showMessage(message: String)

        fun showRefreshDone()

        /**
         * Carries both the reward items and the prop and gift details, plus the count, for one
         * animation.
         */
        fun showGiftAnimation(sender: String, receiver: String ,propReward :PropItemsSimple,propInfo: PropInfo, giftInfo: GiftInfo,count: Int)
        fun showRechargeTip(toast: String)

        fun showGiftBroadcast(code: Int, sender: String, giftName: String)

        fun showNoticeBanner(text: String, flag: String)

        fun showPropUsed(giftId: Int, giftName: String, quantity: String)

        fun showRechargeResult(status: String, message: String)

        fun showSoldOut()

        fun showPropError(message: String)

        fun showPurchaseConfirm(title: String, content: String)

        fun showGiftReceived(sender: String, toast: String, content: String)

        /**
         * Gets a numeric code and a separate success flag.
         */
        fun showSendResult(code: Int, message: String, success: Boolean)

        fun showPropSuccess(title: String)

        fun showGiftSent(success: String)

        fun dismissDialog()

        fun showStoreError(error: String)

        fun showPropListError()

        fun showItemTip(itemName: String)

        fun hideSendPanel()


    }
