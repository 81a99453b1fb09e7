package app.game.story3

data class ScriptKeyPoint(
    val index: Int,
    val content: String,
    val url: String,
    val type: Int
) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it.
     */
    var isOpened: Boolean = false
}
