/*
 * Re-reads bag item "19004" and pushes its amount, or 0, into the panel.
 */
package app.dialog

import app.bag.UserBagManager

internal class FuelCountRefresher(
    private val panel: StellarPanel
) : Function0<Unit> {
    override fun invoke() {
        panel.setFuelCount(UserBagManager.findItem("19004")?.amount ?: 0)
    }
}
