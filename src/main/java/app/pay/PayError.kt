package app.pay

/**
 * A payment that could not start or whose request data was invalid; the message is shown to the
 * user as is.
 */
class PayError(message: String?) : Exception(message)
