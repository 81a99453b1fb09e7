/*
 * Maps a user id to the uid on that user's seat in the wedding layout, or null.
 */
package app.live.room

class AvatarPositionLookup2(private val owner: WeddingRoomPresenter) : (String) -> String? {
    override fun invoke(id: String): String? {
        return owner.seatLayout?.findSeatOf(id)?.position?.user?.uid
    }
}
