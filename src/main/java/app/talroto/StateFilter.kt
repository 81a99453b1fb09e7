/*
 * Predicate that returns true only for the values 0 and 1.
 */
package app.talroto

object StateFilter : Function1<Int, Boolean> {
    override fun invoke(state: Int): Boolean {
        return state == 0 || state == 1
    }
}
