/*
 * Forwards an entered room number and password to RoomNavigator.searchRoomSimple, passing 1 first.
 */
package app.room

import app.adapter.RoomNavigator

internal object JoinRoomAction : (Int, String, String) -> Unit {
    override fun invoke(mediaType: Int, roomNo: String, pwd: String) {
        RoomNavigator.searchRoomSimple(1, mediaType, roomNo, pwd)
    }
}
