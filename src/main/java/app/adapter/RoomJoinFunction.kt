/*
 * Adapts a (type, roomNo) callback to RoomNavigator.searchRoomSimple, fixing the first argument at
 * 0 and the last at empty.
 */
package app.adapter

class RoomJoinFunction : Function2<Int, String, Any> {
    override fun invoke(type: Int, roomNo: String): Any {
        RoomNavigator.searchRoomSimple(0, type, roomNo, "")
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE: RoomJoinFunction = RoomJoinFunction()
    }
}
