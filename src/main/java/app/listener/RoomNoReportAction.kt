package app.listener

import app.adapter.RoomNavigator

/**
 * A room number searched from the island screens: joins that room, whatever its game type.
 */
class RoomNoReportAction : (String) -> Unit {
    override fun invoke(roomNo: String) {
        RoomNavigator.joinRoomWithDefaults(null, roomNo)
    }

    companion object {
        @JvmField
        val INSTANCE = RoomNoReportAction()
    }
}
