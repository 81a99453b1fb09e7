/*
 * Describes one main-screen tab, whose tag comes from tagId through tagFor, so tagId 2 gives Tab2.
 */
package app.tab

import androidx.fragment.app.Fragment

data class MainTab(
    val tagId: Int,
    val clazz: Class<out Fragment>,
    val text: String,
    val icon: Int,
    val textColor: Int
) {

    companion object {
        fun tagFor(index: Int) = "Tab$index"
    }

    val tag get() = tagFor(tagId)

}
