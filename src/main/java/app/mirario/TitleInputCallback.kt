/*
 * Turns typed text into a title request: with isTitle set it asks to add a new item with this
 * title at index, otherwise it updates entry's title. When entry is null it sends nothing.
 */
package app.mirario

class TitleInputCallback(
    val isTitle: Boolean,
    val owner: TruthOrDarePanel,
    val index: Int,
    val entry: GameItem?,
) : (CharSequence) -> Unit {

    override fun invoke(value: CharSequence) {
        val title = value.toString()
        when {
            isTitle -> {
                owner.pending = true
                TrueWordOps.sendAddGame(
                    index,
                    GameItem(0, title, "", 0, false, false)
                )
            }

            entry != null -> {
                val new = entry.copy(title = title)
                TrueWordOps.sendUpdateGame(index, new)
            }
        }
    }
}
