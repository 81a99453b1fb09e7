/*
 * Binds the item from a successful limit relation result to the effect layer. On a server-side
 * failure it dismisses the layer and shows the server message as a short toast.
 */
package app.relationship2

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.module.relationship.view.LimitRelationEffectLayer
import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

class LimitRelationSuccessConsumer<T>(val layer: LimitRelationEffectLayer) : Consumer<Any> {
    override fun accept(t: Any) {
        val result = t as Result<*>
        if (result.isSuccess()) {
            // The data must be a LimitRelationItem, or the cast throws.
            layer.bind(result.data as LimitRelationItem)
        } else {
            layer.dismiss()
            ToastUtil.showShortToast(result.msg)
        }
    }
}
