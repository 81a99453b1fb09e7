/*
 * Handles the sign-in reward claim response for a SignInRewardDialog. On success it reloads the
 * dialog's list and credits the first normal and first vip reward to balances. It then shows a
 * toast when neither exists, or posts an event and queues a goods detail dialog listing them. On
 * failure it shows the server message, and the dialog is dismissed in every case.
 */
package app.signin

import app.event2.PlaceholderEvent
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.signin.SignInRewardDialog
import com.zenmelin.oao.module.signin.result.SignInRewardReceiveItem
import com.zenmelin.oao.module.signin.result.SignInRewardReceiveResult
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.util.AppHelper
import dialog.DialogQueue
import dialog.DialogTask
import ext.MessageUtils
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class SignInRewardAcceptor(val dialog: SignInRewardDialog) : Consumer<Any> {
    override fun accept(t: Any) {
        val result: Result<SignInRewardReceiveResult> = t as Result<SignInRewardReceiveResult>
        if (result.isSuccess()) {
            dialog.loadRewardList()
            val list = ArrayList<SignInRewardReceiveItem>()

            // Only the first entry of each list is credited and shown; further entries are
            // ignored.
            result.data.reward?.let {
                it.getOrNull(0)?.let { one ->
                    AppHelper.updateLootBalances(listOf(MessageUtils.toReward(one)))
                    list.add(one)
                }
            }

            result.data.vipReward?.let {
                it.getOrNull(0)?.let { one ->
                    AppHelper.updateLootBalances(listOf(MessageUtils.toReward(one)))
                    one.markVip()
                    list.add(one)
                }
            }
            // An empty list means the server returned neither reward, which the toast treats as
            // already claimed today.
            if (list.isEmpty()) {
                ToastUtil.showShortToast("今天已经领取过了哦~")
            } else {
                EventBus.getDefault().post(PlaceholderEvent())
                val builder = DialogTask.DialogTaskBuilder().apply {
                    uiType = 0
                    val propPreviewList =
                        ArrayList<PropPreviewInfo>(list.size)
                    list.forEach {
                        // Each preview takes the item's metaId, key and value, normal reward
                        // first, then vip.
                        propPreviewList.add(PropPreviewInfo(it.metaId, it.getKey(), it.getValue()))
                    }
                    view = CommonGoodsDetailDialog(dialog.context, propPreviewList)
                    priority = 10000
                }
                DialogQueue.enqueue(builder.build(), false)
            }
        } else {
            ToastUtil.showToastWithDuration(0, result.msg)
        }
        dialog.dismiss()
    }
}
