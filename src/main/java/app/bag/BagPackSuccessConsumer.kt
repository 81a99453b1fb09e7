/*
 * Applies a mapped BagPackData on the main thread: unless syncing is set, it replaces
 * UserBagManager.bagData, pushes coin and gem into AppHelper and runs the callback.
 */
package app.bag

import app.event2.DiamondUpdateEvent
import com.zenmelin.oao.util.AppHelper
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class BagPackSuccessConsumer(private val callback: (() -> Unit)?) : Consumer<UserBagManager.BagPackData> {

    override fun accept(t: UserBagManager.BagPackData) {
        if (!UserBagManager.syncing) {
            UserBagManager.bagData = t
            AppHelper.setCurrencyValue(t.coin)
            AppHelper.setCharmValue(t.gem)

            callback?.invoke()

            // Posted after the callback, so receivers see the new bag and balances.
            EventBus.getDefault().post(DiamondUpdateEvent())
        }
    }

}
