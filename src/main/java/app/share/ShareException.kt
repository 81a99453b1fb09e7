/*
 * Share failure exception. It takes the cause before the message, unlike Exception.
 */
package app.share

class ShareException(
    cause: Throwable? = null,
    message: String? = null,
) : Exception(message, cause)
