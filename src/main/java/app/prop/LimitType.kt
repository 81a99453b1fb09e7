/*
 * Pairs two limit kinds with integer values: CP is 1 and LIMIT is 2.
 */
package app.prop

enum class LimitType(val value: Int) {
    CP(1),
    LIMIT(2)
}
