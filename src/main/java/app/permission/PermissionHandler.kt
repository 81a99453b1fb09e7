package app.permission

/**
 * A pending permission request of a screen, which passes it the matching permission result.
 */
interface PermissionHandler
