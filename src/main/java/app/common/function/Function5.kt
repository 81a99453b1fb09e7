/*
 * Interface typed by five argument types and a result R, declaring no methods.
 */
package app.common.function

interface Function5<P1, P2, P3, P4, P5, out R> : Function<R> {

}
