/*
 * Callback interface with a single argument-free run method and no result.
 */
package app.click2

interface SimpleCallback {
    fun run()
}
