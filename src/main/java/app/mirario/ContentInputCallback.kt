/*
 * Turns text typed into the input dialog into a game request: with isContent set it asks to add a
 * new item holding that content at index, otherwise it updates entry's content.
 */
package app.mirario

class ContentInputCallback(
    val isContent: Boolean,
    val owner: TruthOrDarePanel,
    val index: Int,
    val entry: GameItem?,
) : (CharSequence) -> Unit {
    override fun invoke(value: CharSequence) {
        val content = value.toString()
        when {
            isContent -> {
                owner.pending = true
                TrueWordOps.sendAddGame(
                    index,
                    GameItem(0, "", content, 0, false, false)
                )
            }

            // When isContent is false and entry is null, the text is dropped and nothing is sent.
            entry != null -> {
                val new = entry.copy(content = content)
                TrueWordOps.sendUpdateGame(index, new)
            }
        }
    }
}
