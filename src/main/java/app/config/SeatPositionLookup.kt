package app.config

class SeatPositionLookup(private val page: SpyRoomPresenter) : Function1<String, String?> {

    override fun invoke(p1: String): String? {
        // Returns null when the layout, avatar, position or seated user is missing.
        return page.seatLayout?.findAvatarView(p1)?.position?.user?.uid
    }
}
