/*
 * A deferred permission request that is later either executed or cancelled.
 */
package app.permission

interface PermissionTask {

    fun execute()

    fun cancel()
}
