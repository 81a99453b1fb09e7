/*
 * Returns the uid held by the seated avatar found for a uid, or null when the layout, avatar,
 * position or user is absent.
 */
package app.config

class SeatPositionLookup(private val page: SpyRoomPresenter) : Function1<String, String?> {

    override fun invoke(uid: String): String? {
        return page.seatLayout?.findAvatarView(uid)?.position?.user?.uid
    }
}
