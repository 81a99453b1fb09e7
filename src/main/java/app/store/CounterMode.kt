/*
 * Two counting modes, each paired with an integer value: AMOUNT 1, TIME 2.
 */
package app.store

enum class CounterMode(val rawValue: Int) {
        AMOUNT(1),
        TIME(2)
}
