/*
 * Resolves a value to the uid of the user on the seat findSeatOf returns for it, or null when the
 * layout, seat, position or user is missing.
 */
package app.live.room

internal class AvatarPositionLookup(private val roomView: VoiceLiveRoomView) :
        (String) -> String? {
    override fun invoke(value: String): String? {
        return if (roomView.seatLayout == null) null else roomView.seatLayout
                ?.let {
                    val voiceItemView = it.findSeatOf(value)
                    voiceItemView?.position?.user?.uid
                }
    }
}
