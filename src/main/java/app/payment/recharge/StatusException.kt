/*
 * Defines an exception that pairs an integer status code with an optional message.
 */
package app.payment.recharge

class StatusException(
    val code: Int,
    message: String?
) : Exception(message)
