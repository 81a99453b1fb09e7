/*
 * View contract for the prop shop screen, built on LifecycleView. Every method is abstract, so
 * each implementer must provide all of them, even ones it leaves empty. Most parameters are
 * nullable strings, so implementations must cope with null ids and content.
 */
package app.room.view

import app.base2.LifecycleView
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple

interface PropShopView : LifecycleView {
        fun showBuyInfo(body: BuyInfoBody?)

        fun showDiscount(nestId: String?, excludeUserId: String?)

        fun showPriceChange(nestId: String?)

        /**
         * closeId is non-nullable, unlike most ids in this interface.
         */
        fun showPropDetail(position: Int, closeId: String)

        fun showCoinCost(nestId: String?)

        fun showItemCount(action: Int, info: String?)

        fun createWeddingInvitation(weddingId: String?, musicId: String?, inviteCardId: String?, content: String?)

        /**
         * nestId is non-nullable here, so Kotlin callers cannot pass null.
         */
        fun showWarning(nestId: String)

        fun showMessage(nestId: String?)

        fun showRefreshDone()

        /**
         * Each payload object may be null on its own; count is the only non-null value.
         */
        fun showGiftAnimation(nestId: String?, reason: String?, item: PropItemsSimple?, info: PropInfo?, gift: GiftInfo?, count: Int)
        fun showRechargeTip(orderId: String?)

        /**
         * nestId must be non-null here, while content may be null.
         */
        fun showGiftBroadcast(page: Int, nestId: String, content: String?)

        fun showNoticeBanner(id: String?, code: String?)

        fun showPropUsed(status: Int, content: String, sign: Boolean)

        fun showRechargeResult(confirm: String?, send: String?)

        fun showSoldOut()

        fun showPropError(type: String?)

        /**
         * Both arguments are non-null.
         */
        fun showPurchaseConfirm(nestId: String, content: String)

        /**
         * metaId must be non-null, while id and sys may be null.
         */
        fun showGiftReceived(id: String?, sys: String?, metaId: String)

        fun showSendResult(page: Int, nestId: String?, content: String?)

        fun showPropSuccess(orderId: String?)

        fun showGiftSent(orderId: String?)

        fun dismissDialog()

        fun showStoreError(nestId: String?)

        fun loadSongList()

        fun showToast4(nestId: String?)

        fun onPropListEnd()
}
