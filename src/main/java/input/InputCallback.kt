package input

/**
 * The chat input bar's request to pick local media (pictures) to send.
 */
interface InputCallback {
    fun onLocalMedia()
}
