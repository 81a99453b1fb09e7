/*
 * Immutable event carrying a report outcome flag and an optional message.
 */
package app.message

data class ReportResultEvent(val ok: Boolean, val msg: String?)
