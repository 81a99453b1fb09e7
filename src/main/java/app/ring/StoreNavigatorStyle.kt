package app.ring

import app.tabs.TabBuilder

/**
 * Shared tab style: grey titles that turn white when selected, scaled 1.3 times.
 */
class StoreNavigatorStyle : (TabBuilder) -> Unit {
    companion object {
        val instance = StoreNavigatorStyle()
    }

    override fun invoke(p1: TabBuilder) {
        p1.normalColor = 0xff919191.toInt()

        p1.selectedColor = 0xffffffff.toInt()

        p1.textSize = 12f

        p1.titleScale = 1.3f
    }
}
