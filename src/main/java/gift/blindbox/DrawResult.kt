/*
 * Draw outcome. Its classes are not data classes, so two identical draws still emit distinct
 * states.
 */
package gift.blindbox

sealed interface DrawResult {

    object Empty : DrawResult

    class SUCCESS(val position: Int) : DrawResult

    class Failed(
        val code: Int,
        val msg: String?
    ) : DrawResult
}
