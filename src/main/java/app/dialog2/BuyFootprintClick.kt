/*
 * Click handler in the prop dialog that buys a footprint item. It stops early when LanlavoManager
 * reports the feature unavailable. Otherwise it records a tracking type and, when the dialog has a
 * room, consumes one item from the bag. Without a room number the purchase goes through the HTTP
 * API with the presenter's handlers; with one, an item-use message is sent over the socket
 * connection.
 */
package app.dialog2

import android.view.View
import app.bag.UserBagManager
import app.game.story.PresenterErrorHandler
import app.game.story.PresenterResultHandler
import app.net.ApiClient
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Item
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 购买足迹
 */
class BuyFootprintClick(private val activity: SoupAnswerPropDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        if (LanlavoManager.showFeatureUnavailable()) return
        val dialog = activity
        // hasRoomNo decides the bag consumption and tracking type, while the branch below checks
        // roomNo itself.
        if (dialog.hasRoomNo()) {
            UserBagManager.consumeItem(1, "20000")
            TrackingReporter.reportType(31)
        } else {
            TrackingReporter.reportType(32)
        }
        val id = dialog.scriptId
        val roomNo = dialog.roomNo
        val presenter = dialog.presenter
        if (roomNo.isNullOrEmpty()) {
            // The request runs on the IO scheduler, and its result reaches the presenter handlers
            // on the main thread.
            presenter.addDisposable(ApiClient.getApiService().buyFootprint(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PresenterResultHandler(presenter),
                    PresenterErrorHandler(presenter)
                )
            )
        } else {
            // The message carries the same item id that was consumed from the bag.
            val msg = Item.CGameItemUse.newBuilder()
                .setItemId("20000")
                .setRoomNo(roomNo)
                .build()
            NettyFacade.sendWithoutResult(msg)
        }
    }

}
