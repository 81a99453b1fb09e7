/*
 * Replaces EffectCatalog's menu cache with the given list keyed by id. loadMenus runs it in
 * doOnNext on an io thread, and a later duplicate id wins.
 */
package app.live.room

import com.zenmelin.oao.module.game.live.data.SelectionBottomMenu
import io.reactivex.rxjava3.functions.Consumer

internal object MenuCacheFiller : Consumer<List<SelectionBottomMenu>> {
    override fun accept(value: List<SelectionBottomMenu>) {
        EffectCatalog.menuMap.clear()
        for (bean in value) {
            EffectCatalog.menuMap[bean.id] = bean
        }
    }
}
