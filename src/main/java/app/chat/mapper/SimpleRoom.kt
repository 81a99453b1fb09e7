/*
 * Holds a game type number and a room number, which isRoomValid-style checks in isValidRoom use.
 */
package app.chat.mapper

data class SimpleRoom(
    val gameType: Int,
    val roomNo: String,
)
