/*
 * Functional interface invoked with six nullable arguments, the fifth an Int.
 */
package app.common.function

fun interface Function6<P1, P2, P3, P4, P5, P6, out R> : Function<R> {

    operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Int?,
        p6: Any?,
    )
}
