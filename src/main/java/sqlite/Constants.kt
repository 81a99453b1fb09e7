/*
 * Holds one shared integer version value, fixed at zero.
 */
package sqlite

object Constants {
    public val version: Int = 0
}
