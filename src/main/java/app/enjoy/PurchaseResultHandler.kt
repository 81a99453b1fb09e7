/*
 * Handles a purchase result by toasting success or failure and, on success, posting
 * PurchaseSuccessEvent and finishing the activity. For type 1 with advance info loaded, it first
 * builds a reward list from the collected level count and collected item, updates loot balances
 * for that item, and shows a collection reward dialog whose dismissal posts the event and
 * finishes. On failure nothing is posted and the activity stays open.
 */
package app.enjoy

import app.event2.PurchaseSuccessEvent
import app.talroto.TalroToCollectionRewardDialog
import com.zenmelin.oao.http.result.PropEx
import com.zenmelin.oao.module.basic.bean.Prop
import com.zenmelin.oao.module.talroto.SuperTalroToActivity
import com.zenmelin.oao.util.AppHelper
import app.ui2.DialogBuilder
import org.greenrobot.eventbus.EventBus

class PurchaseResultHandler(
    val activity: SuperTalroToActivity,
    private val type: Int
) : Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        activity.showToast(if (success) "购买成功" else "购买失败")
        // Only type 1 can show the reward dialog; any other type goes straight to the plain
        // success path below.
        if (type == 1 && success) {
            val item = activity.advanceInfo
            // Without advance info there is nothing to display, so this behaves like the plain
            // success path.
            if (item == null) {
                EventBus.getDefault().post(PurchaseSuccessEvent())
                activity.finish()
            } else {
                val displayList = arrayListOf<PropEx>()
                val levelCount = item.collectLevelNum
                // A level entry is added only for a positive count; for example collectLevelNum 3
                // gives one PropEx("level") with amount 3, while 0 adds nothing.
                if (levelCount > 0) {
                    val prop = PropEx("level").apply {
                        amount = levelCount
                    }
                    displayList.add(prop)
                }

                item.collectItem?.let { loot ->
                    val id = loot.metaId
                    val prop = PropEx(id).apply {
                        amount = loot.amount
                    }
                    displayList.add(prop)
                    // The balance update happens before the dialog is shown, so it applies even if
                    // the dialog is never dismissed.
                    AppHelper.updateLootBalances(listOf(loot.toServerLoot()))
                }

                if (displayList.isNotEmpty()) {
                    val dialogBuilder = DialogBuilder().apply {
                        // Posting and finishing wait for dismissal so the rewards stay on screen;
                        // success is always true inside this branch.
                        dismissListener = {
                            if (success) {
                                EventBus.getDefault().post(PurchaseSuccessEvent())
                                activity.finish()
                            }
                        }
                    }
                    TalroToCollectionRewardDialog(activity, displayList, dialogBuilder).show()
                } else {
                    EventBus.getDefault().post(PurchaseSuccessEvent())
                    activity.finish()
                }
            }
        } else if (success) {
            EventBus.getDefault().post(PurchaseSuccessEvent())
            activity.finish()
        }
    }

}
