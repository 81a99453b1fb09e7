/*
 * Shows the home menu when the emitted flag is false and hides it when true; does nothing if the
 * menu view is absent.
 */
package app.adapter

import com.zenmelin.oao.ktx.setVisibleIf
import io.reactivex.rxjava3.functions.Consumer

class ViewVisibilityConsumer(private val fragment: HomeFragment) : Consumer<Boolean> {
    override fun accept(hidden: Boolean) {
        fragment.homeMenuView?.let { it.setVisibleIf(!hidden) }
    }
}
