/*
 * Functional interface combining two arguments, P1 and P2, into a result R.
 */
package app.common.function

fun interface Function2<P1, P2, out R> : Function<R> {

    operator fun invoke(p1: P1, p2: P2): R
}
