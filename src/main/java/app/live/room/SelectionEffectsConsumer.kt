/*
 * Rebuilds EffectCatalog.amuseMap from a loaded effects list. Clearing first removes entries no
 * longer listed; when an id repeats, the later entry replaces the earlier one.
 */
package app.live.room

import com.zenmelin.oao.module.game.live.data.SelectionSoundEffects
import io.reactivex.rxjava3.functions.Consumer

object SelectionEffectsConsumer : Consumer<List<SelectionSoundEffects>> {
    override fun accept(effects: List<SelectionSoundEffects>) {
        val effectMap = EffectCatalog.amuseMap
        effectMap.clear()
        for (entry in effects) {
            effectMap[entry.id] = entry
        }
    }
}
