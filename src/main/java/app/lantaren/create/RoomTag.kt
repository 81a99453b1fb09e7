/*
 * A room tag made of an id and a display name, used in CreateRoomInit.
 */
package app.lantaren.create

data class RoomTag(val id: String, val name: String)
