/*
 * Store-prop predicate that accepts every prop; one shared instance is exposed.
 */
package app.ring

import com.zenmelin.oao.module.store.data.PropInfo

class PropFilter : (PropInfo) -> Boolean {
    companion object {
        val instance = PropFilter()
    }

    override fun invoke(prop: PropInfo): Boolean {
        return true
    }
}
