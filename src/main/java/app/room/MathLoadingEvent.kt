/*
 * Event carrying the text RoomEntryHandler shows in its loading view.
 */
package app.room

data class MathLoadingEvent(val message: String)
