/*
 * Screen state pairing the activity info with the last draw outcome; both start Empty.
 */
package gift.blindbox

data class BlingBoxUiState(
    val info: BlindBoxResult = BlindBoxResult.Empty,
    val draw: DrawResult = DrawResult.Empty,
)
