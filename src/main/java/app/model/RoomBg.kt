package app.model

/**
 * A room's background as the room screens keep it: roomId is the background's meta id, looked up
 * through MetaDataManager. An empty id means the room has no background of its own.
 */
data class RoomBg(val roomId: String?)
