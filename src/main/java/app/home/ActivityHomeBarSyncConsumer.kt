/*
 * On each emission, hides or shows one HomeActivity tab by the shared home-bar rule and ignores
 * the emitted Boolean.
 */
package app.home

import com.zenmelin.oao.module.index.HomeActivity
import io.reactivex.rxjava3.functions.Consumer

class ActivityHomeBarSyncConsumer(private val activity: HomeActivity) : Consumer<Boolean> {

    override fun accept(r: Boolean) {
        val hidden = !HomeStateHolder.isHomeBarAllowed()
        HomeActivity.updateTabVisibility(activity, 5, hidden)
    }
}
