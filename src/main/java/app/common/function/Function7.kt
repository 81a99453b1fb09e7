/*
 * Interface typed by seven argument types and a result R, declaring no methods.
 */
package app.common.function

interface Function7<P1, P2, P3, P4, P5, P6, P7, out R> : Function<R> {
}
