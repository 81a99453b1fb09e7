/*
 * On a failed limit relation request, casts the error to Throwable, prints it and dismisses the
 * effect layer.
 */
package app.relationship2

import com.zenmelin.oao.module.relationship.view.LimitRelationEffectLayer
import io.reactivex.rxjava3.functions.Consumer

class LimitRelationErrorConsumer<T>(val layer: LimitRelationEffectLayer) : Consumer<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
        layer.dismiss()
    }
}
