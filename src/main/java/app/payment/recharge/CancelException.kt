package app.payment.recharge

/**
 * The user cancelled the payment. It carries no message; callers test for the type alone.
 */
class CancelException : Exception()
