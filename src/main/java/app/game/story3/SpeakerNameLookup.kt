/*
 * Returns the uid of the user seated at the avatar found for identity. It gives null if any link
 * in that chain is missing.
 */
package app.game.story3

class SpeakerNameLookup(private val panel: ScriptLiveRoomView) : (String) -> String? {
    override fun invoke(identity: String): String? {
        return panel.seatLayout?.findAvatarByUid(identity)?.position?.user?.uid
    }
}
