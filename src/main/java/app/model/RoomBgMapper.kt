package app.model

import com.zenmelin.wolf.common.protocol.Defined

/**
 * Turns the protocol's room background into RoomBg and tells whether a room has a background set.
 */
object RoomBgMapper {

    /**
     * The background's id becomes roomId; a missing background gives null.
     */
    fun toRoomBg(bg: Defined.RoomBg?): RoomBg? {
        if (bg == null) {
            return null
        }
        return RoomBg(bg.id)
    }

    /**
     * True for no background and for one without an id, the two cases the screens show their
     * default background for.
     */
    fun isNullOrEmpty(bg: RoomBg?): Boolean {
        return bg == null || bg.roomId.isNullOrEmpty()
    }
}
