/*
 * Handles the result of a store purchase or exchange for BuyGoodsDialog by casting whatever the
 * stream emits to a Result of a loot list. On success the loot goes into the bag and the flow then
 * splits. VIP-entry purchases finish through onConfirm, props that are not amount types are used
 * at once, and packs that return their contents show them in a detail dialog. Wedding rings reload
 * the marriage status in a chained request, and everything else shows the dialog's success state.
 * Failures with balance codes close the confirm dialog; for purchases only, they also show the
 * need-purchase dialog and post an event.
 */
package app.store.purchase

import android.widget.Toast
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.util.DialogUtils
import app.bag.UserBagManager
import app.bag.PropUseManager
import app.store.ShopBagManager
import app.store.PropUtils
import app.store.model.PropUseMode
import app.store.model.toPropPreviewInfo
import app.marriage.MarryRingShop
import app.marriage.MarryStatusMapper
import app.marriage.LoverInfoLoader
import app.marriage.MarryRingUserMapper
import app.net.ApiClient
import app.util2.ToastUtil
import app.event2.BalanceNotEnoughEvent
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * 商品购买结果的处理。
 */
class StorePurchaseConsumer<T : Any>(
    private val store: BuyGoodsDialog,
) : Consumer<T> {
    override fun accept(result: T) {
        // The cast throws if the stream emits something other than a Result; after it, result is
        // smart-cast for the rest of the method.
        if((result as Result<List<ServerLoot>>).isSuccess) {
            //背包
            UserBagManager.applyLoots(result.data)
            // VIP-entry flows stop here, so no prop use, bag-version refresh or pack preview
            // happens for them.
            if(store.fromVipEntry) {
                ToastUtil.showToastIfReady("${if (!store.isExchangeGoods()) "购买" else "兑换"}成功")
                store.confirmDialog?.dismiss()
                store.propInfo?.let {
                    store.onConfirm?.invoke(it,store)
                }
                return
            }
            if(!PropUtils.isAmountType(store.propInfo?.type)){
                result.data?.forEach {
                    it.id.equals(store.propInfo?.name)
                }
                val prop = store.propInfo
                if(prop != null){
                    PropUseManager.useProp(prop, PropUseMode.USE)
                }
            }
            // 去掉开头的货币扣除记录
            val lootList = result.data.dropWhile {
                (it.type == "currency" || it.id == "10001" || it.id == "10000" || it.id == "20003") && (it.amount < 0)
            }

            // Runs for every non-VIP success, before any of the branches below return.
            ShopBagManager.fetchBagPackVerId()
            if(store.propInfo?.type == "pack"){
                val firstResult = result.data.firstOrNull()
                // A pack purchase whose first loot is not itself a pack counts as opened: the
                // store dialog closes and the contents are previewed instead of the success toast.
                if(firstResult?.type != "pack"){
                    store.dismiss()
                    // Example: data [currency -100, itemA, currency -5] previews itemA and the
                    // trailing currency entry, because dropWhile stops at the first entry that
                    // does not match.
                    val previewInfos = ArrayList<PropPreviewInfo>(lootList.size)
                    for (loot in lootList) {
                        previewInfos.add(loot.toPropPreviewInfo())
                    }
                    CommonGoodsDetailDialog(store.context,previewInfos)
                        .show()
                    return
                }
            }
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "${if (!store.isExchangeGoods()) "购买" else "兑换"}成功~")
            store.confirmDialog?.dismiss()
            // Wedding rings load the marriage status, then lover info, then ring users in
            // sequence; one Ref is passed to both mappers, so they share the result they fill in.
            if (store.propInfo?.type == "wedding_ring") {
                store.propInfo?.let { propInfo->
                    //结婚,需要更新数据
                    val rst = Ref.ObjectRef<MarryRingShop.MarryRingRst>()
                    rst.element = MarryRingShop.MarryRingRst(false, false, null)
                    val s = ApiClient.getShopApi().getMarryStatus()
                        .subscribeOn(Schedulers.io())
                        .concatMap(MarryStatusMapper(rst))
                        .concatMap(LoverInfoLoader)
                        .concatMap(MarryRingUserMapper(rst))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PrizeExchangeConsumer(store,propInfo),LoadErrorConsumer(store))
                    // Added to the dialog's subscriptions when that container exists; otherwise
                    // the request is not tracked.
                    store.subscriptions?.add(s)
                }
            } else {
                store.showPurchaseSuccess()
            }
        }else{

            // Codes 511 to 513 close the confirm dialog; exchanges skip the need-purchase dialog
            // and the balance event, and every failure ends with the server message.
            when((result).code){
                511, 512, 513 -> {
                    store.confirmDialog?.dismiss()
                    if (!store.isExchangeGoods()) {
                        DialogUtils.showNeedPurchaseDialog(store.context)
                        EventBus.getDefault().post(BalanceNotEnoughEvent(result.code))
                    }
                }
            }
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, result.msg)
        }
    }
}
