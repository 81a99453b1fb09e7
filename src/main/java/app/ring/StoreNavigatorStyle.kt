/*
 * Sets one fixed tab style on a TabBuilder: grey and white title colours, text size 12, title
 * scale 1.3.
 */
package app.ring

import app.tabs.TabBuilder

class StoreNavigatorStyle : (TabBuilder) -> Unit {
    companion object {
        val instance = StoreNavigatorStyle()
    }

    override fun invoke(builder: TabBuilder) {
        builder.normalColor = 0xff919191.toInt()

        builder.selectedColor = 0xffffffff.toInt()

        builder.textSize = 12f

        builder.titleScale = 1.3f
    }
}
