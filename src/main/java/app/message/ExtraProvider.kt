/*
 * Supplies a map of extra values keyed by string.
 */
package app.message

interface ExtraProvider {

    fun getExtras(): Map<String, Any>
}
