package app.chat.room

class ShowMessagesAction(val host: ChatLayer) : () -> Unit {
    /**
     * Switches the host back to showing messages.
     */
    override fun invoke() {
        host.showMessages()
    }
}
