/*
 * Ignores the emitted value and calls setUseEmptyViewImm(true) on the view from the layer's
 * recyclerViewRef. Nothing happens when that reference returns null.
 */
package share

import com.zenmelin.oao.util.share.StrangeUserListLayer
import io.reactivex.rxjava3.functions.Consumer

class UserListEmptyConsumer<T : Any>(val layer: StrangeUserListLayer) : Consumer<T> {
    override fun accept(t: T) {
        layer.recyclerViewRef.get()?.setUseEmptyViewImm(true)
    }
}
