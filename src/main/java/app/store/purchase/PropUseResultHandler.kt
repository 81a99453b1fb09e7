/*
 * Consumes a server result for a purchase started in BuyGoodsDialog2 and treats it as
 * Result<List<ServerLoot>>. On success it updates balances, then handles the prop by type and room
 * type. Plain items only close; in roomType 2 a game item-use message goes out over Netty;
 * otherwise the prop is used through PropUseManager. After that it toasts, closes the dialogs,
 * reports or prompts by room type, and reports true. On failure it handles the balance codes,
 * toasts the server message and reports false.
 */
package app.store.purchase

import app.bag.PropUseManager
import app.store.model.PropUseMode
import app.event2.BalanceNotEnoughEvent
import app.quiz.MultiDismissClickListener
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Item
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class PropUseResultHandler<T : Any>(private val owner: BuyGoodsDialog2) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Result<List<ServerLoot>>
        if (response.isSuccess()) {
            AppHelper.updateLootBalances(response.data)
            if(owner.propInfo?.type == "item"){
                if (owner.dismissOnConfirm) owner.dismiss()
            } else {
                // the last matching loot wins
                val serverLoot = response.data?.lastOrNull { it.id == owner.propInfo?.name }
                if (owner.roomType == 2) {
                    // Item id is the prop name and room number is pendingTag. Game id is
                    // timestamp, or 0 when that is null. The flag is set on.
                    val request = Item.CGameItemUse.newBuilder().setItemId(owner.propInfo?.name).setRoomNo(owner.pendingTag).let {
                        it.setGameId(owner.timestamp ?: 0L).setGameType(owner.gameType)
                    }.setOn(true).build()
                    NettyFacade.sendWithoutResult(request)
                } else {
                    owner.propInfo?.let {
                        // Uses one unit in USE mode, and GoodsUseCallback then applies the
                        // matching loot to the bag. The disposable goes into owner.disposables.
                        val disposable = PropUseManager.useProp(it, PropUseMode.USE, 1, GoodsUseCallback(serverLoot))
                        owner.disposables?.add(disposable)
                    }
                }
            }

            ToastUtil.showToastWithDuration(0, "${owner.getButtonText()}成功~")
            owner.confirmDialog?.dismiss()
            if (owner.dismissOnConfirm) owner.dismiss()
            // roomType 2 reports tracking type 42, and roomType 1 opens an alert saying the prop
            // is in the bag. Any other value skips both.
            when (owner.roomType) {
                2 -> TrackingReporter.reportType(42)
                1 -> {
                    DialogUtils.createAlertDialog(owner.context, true, "", "${owner.getButtonText()}成功，道具已放入背包中", "去看看", "确定",
                            GiftEffectListener(owner, 1),
                            MultiDismissClickListener(27)
                    )
                }
            }
            owner.onResult?.invoke(true)
        } else {
            when (response.code) {
                // Codes 511 to 513 close the confirm dialog, show the purchase prompt and post
                // BalanceNotEnoughEvent with the code. The message toast below still runs for
                // every failure code.
                511, 512, 513 -> {
                    owner.confirmDialog?.dismiss()
                    DialogUtils.showNeedPurchaseDialog(owner.context)
                    EventBus.getDefault().post(BalanceNotEnoughEvent(response.code))
                }
            }
            ToastUtil.showToastWithDuration(0, response.msg)
            owner.onResult?.invoke(false)
        }

    }
}
