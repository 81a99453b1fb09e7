/*
 * Holds one list entry: image, texts, status and kind flags.
 */
package app.mirario

data class GameItem(
    val imageRs: Any,
    var title: String,
    var content: String,
    var showStatus: Int,
    val sys: Boolean,
    val add: Boolean = false
) {
    companion object
}
