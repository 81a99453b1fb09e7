/*
 * Defines an exception that carries only an optional message.
 */
package app.payment.recharge

class ChargeLoadException(message: String?) : Exception(message)
