/*
 * Holds a numeric source type together with its descriptive text.
 */
package app.notice

data class FromType(val type: Int, val desc: String)
