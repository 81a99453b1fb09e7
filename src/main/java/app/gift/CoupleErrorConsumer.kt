/*
 * Turns any error from the couple-info request into the normal callback. The replace map is passed
 * on without a "tx_key2" entry, so the effect still plays.
 */
package app.gift

import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.functions.Consumer

class CoupleErrorConsumer(
    private val callback: (UIAnimatableView, Map<String, Any>) -> Unit,
    private val view: UIAnimatableView,
    private val replaceMap: MutableMap<String, Any>,
): Consumer<Throwable> {
    override fun accept(it: Throwable) {
        callback(view, replaceMap)
    }
}
