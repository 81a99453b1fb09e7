/*
 * Holds 0 as the shared default value, used when resetting counts.
 */
package app.common

object Defaults {
    const val defaultValue = 0
}
