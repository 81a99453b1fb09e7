/*
 * Bundles the available room tags with optional locally saved creation info.
 */
package app.lantaren.create

data class CreateRoomInit(val tags: List<RoomTag>, val localData: LantaRenStore.LantaRenInfo?)
