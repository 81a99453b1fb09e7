/*
 * Returns the uid seated at that uid's avatar position, or null if any step is missing.
 */
package app.game.story3

class FindSeatPositionLambda(private val room: IslandGameRoom) : (String) -> String? {
    override fun invoke(uid: String): String? {
        return room.seatLayout?.findAvatarByUid(uid)?.position?.user?.uid
    }
}
