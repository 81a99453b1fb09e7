/*
 * Functional interface mapping one argument of type P1 to a result R.
 */
package app.common.function

fun interface Function1<P1, out R> : Function<R> {

    operator fun invoke(p1: P1): R
}
