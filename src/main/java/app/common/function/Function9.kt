/*
 * Interface typed by nine argument types and a result R, declaring no methods.
 */
package app.common.function

interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, out R> : Function<R> {
}
