/*
 * Input validator for the room chat. Text that is not blank after trimming goes, untrimmed, to the
 * room callback's onUserAvatarClick, and the validator returns true for any input.
 */
package app.live.room

class InputSubmitAction(private val owner: BaseLiveRoomPresenter) : (CharSequence?) -> Boolean {
    override fun invoke(text: CharSequence?): Boolean {
        val str = if (text != null) text.trim() else null
        if (!str.isNullOrEmpty()) {
            owner.roomCallback?.onUserAvatarClick(text.toString())
        }
        return true
    }
}
