/*
 * Callback for a share outcome; the platform argument may be null.
 */
package app.share

fun interface ShareListener {
    fun onResult(
        platform: Platform?,
        result: ShareResult
    )
}
