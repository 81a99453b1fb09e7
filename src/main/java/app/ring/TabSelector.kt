/*
 * Lets callers switch a tab host to the tab with a given key.
 */
package app.ring

interface TabSelector {
    fun selectTab(key: String?)
}
