/*
 * Assigns integer codes to relation kinds, with NONE as -1 and CP as 0.
 */
package app.prop

enum class RelationType(val code: Int) {
    NONE(-1),
    CP(0),
    Girl(1),
    BRO(2)
}
