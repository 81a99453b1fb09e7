/*
 * Handles the result of an exchange started from a TalroToStoreBuyDialog. On success it applies
 * the returned loots to the bag and the coin cache, posts LootsReceivedEvent and requests the bag
 * version. It then closes the dialog and lists the rewards in a CommonGoodsDetailDialog. On
 * failure it only shows the server's message.
 */
package app.talroto

import android.widget.Toast
import app.bag.UserBagManager
import app.enjoy.TalroToCache
import app.event2.LootsReceivedEvent
import app.store.ShopBagManager
import app.store.model.toPropPreviewInfo
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class ExchangeResultConsumer<T : Any>(private val dialog: TalroToStoreBuyDialog) : Consumer<T> {

    override fun accept(result: T) {
        // T is force-cast to Result<List<ServerLoot>>, and the list's element type is not checked
        // at runtime.
        result as Result<List<ServerLoot>>
        if (result.isSuccess()) {
            val loots = result.data
            UserBagManager.applyLoots(loots)
            TalroToCache.updateCoinFromLoot(loots)
            EventBus.getDefault().post(LootsReceivedEvent())
            ShopBagManager.fetchBagPackVerId()
            // 计算要展示的奖励
            var anyGift = false
            // Leading loots that are currency-like and negative are skipped. Once any loot is
            // kept, every later loot is kept as is. E.g. [coin -100, gift +1, coin -5] shows gift
            // +1 and coin -5.
            val realRewards = mutableListOf<ServerLoot>().apply {
                loots.forEach { loot ->
                    val isExchange = anyGift
                    if (isExchange) {
                        add(loot)
                    } else {
                        val isChangeCoin = loot.type == "currency" || loot.id == "10001" || loot.id == "10000" || loot.id == "20003"
                        // 开头扣除的货币类道具不显示
                        if (isChangeCoin && loot.amount < 0) {
                            return@forEach
                        } else {
                            anyGift = true
                            add(loot)
                        }
                    }
                }
            }
            val goods = dialog.goods
            val isAnyPack = goods?.type == "pack"
            val context = dialog.context
            // For pack goods whose first loot isn't itself a pack, the rewards are shown without
            // the success toast. Both paths dismiss the buy dialog before opening the rewards
            // dialog.
            if (isAnyPack) {
                // 兑换礼包且首个奖励不是礼包时, 不提示直接展示奖励
                val isPackLoot = loots.firstOrNull()?.type == "pack"
                if (!isPackLoot) {
                    dialog.dismiss()
                    CommonGoodsDetailDialog(context, realRewards.map { it.toPropPreviewInfo() }).show()
                    return
                }
            }
            ToastUtil.showToastWithDuration(
                Toast.LENGTH_SHORT,
                "兑换成功,道具已放入背包中"
            )
            dialog.dismiss()
            CommonGoodsDetailDialog(
                context,
                realRewards.map { it.toPropPreviewInfo() }).show()
        } else {
            // The server's msg is shown unchanged, and the buy dialog stays open.
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, result.msg)
        }
    }
}
