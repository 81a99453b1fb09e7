/*
 * Handles the purchase-item response. On success it stores the list on the panel before running
 * onLoaded, so the callback already sees the new items. On failure it shows the server message, or
 * a fixed fallback when that is empty.
 */
package app.dialog

import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.live.interstellar.FuelPurchaseItem
import io.reactivex.rxjava3.functions.Consumer

internal class ItemsLoadedCallback(
    private val panel: StellarPanel,
    private val onLoaded: Function0<Unit>
) : Consumer<Result<List<FuelPurchaseItem>>> {
    override fun accept(it: Result<List<FuelPurchaseItem>>) {
        if (it.isSuccess()) {
            panel.fuelItems = it.data
            onLoaded.invoke()
        } else {
            ToastUtil.showToastIfReady(
                if (it.msg.isNullOrEmpty()) {
                    ""
                } else it.msg
            )
        }
    }
}
