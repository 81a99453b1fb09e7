/*
 * Holds one bottom menu entry: an id, a label and an optional icon resource, which is -1 when
 * there is none.
 */
package app.live.dialog

data class LiveBottomItem(
    val id: Int,
    val text: String,
    val icon: Int = -1,
)
