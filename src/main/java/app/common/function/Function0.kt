/*
 * Functional interface producing a result of type R from no arguments.
 */
package app.common.function

fun interface Function0<out R> : Function<R> {

    operator fun invoke(): R
}
