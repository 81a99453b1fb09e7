/*
 * Handles the couple-info response by choosing which loader fills the "tx_key2" slot, then starts
 * the effect through the callback.
 */
package app.gift

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserCoupleResult
import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.functions.Consumer

class CoupleResultConsumer(
    private val callback: (UIAnimatableView, Map<String, Any>) -> Unit,
    private val view: UIAnimatableView,
    private val replaceMap: MutableMap<String, Any>,
    private val host: SaluteAnimationController,
) : Consumer<Any> {
    override fun accept(it: Any) {
        val r = it as Result<UserCoupleResult>
        if (r.isSuccess()) {
            val coupleResult = r.data
            // Only a couple whose cpType is 1 gets the partner avatar. A null result or any other
            // cpType falls back to the default avatar.
            if (coupleResult != null && coupleResult.cpType == 1) {
                replaceMap["tx_key2"] = CoupleAvatarLoader(host, coupleResult)
            } else {
                replaceMap["tx_key2"] = DefaultAvatarLoader()
            }
        }
        // This runs even when the result is not a success. In that case "tx_key2" is left unset.
        callback(view, replaceMap)
    }
}
