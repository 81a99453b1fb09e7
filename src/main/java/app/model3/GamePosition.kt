package app.model3

import com.zenmelin.wolf.common.protocol.Defined

class GamePosition {
    var user: GameUser? = null
    /**
     * Stays -1 until a server position assigns a number.
     */
    var seatNum: Int = -1
    var open: Boolean = true
    var microphoneOpen: Boolean = true
    var type: Defined.PositionType = Defined.PositionType.POSITION_SEAT

    /**
     * Empty both when there is no user and when the user's uid is empty.
     */
    fun isEmpty(): Boolean {
        return this.user?.uid.orEmpty().isEmpty()
    }

    override fun toString(): String {
        return "Position(user=$user, num=$seatNum, open=$open, microphoneOpen=$microphoneOpen, type=$type)"
    }

    /** Whether the seated user is the current user; false for an empty seat. */
    fun isSelf(): Boolean = user?.isSelf == true
}
