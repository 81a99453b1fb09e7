package app.live.room

import app.game.GameControl
import app.game.GameRoomConfig

class OptionalCallbackAction(private val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        // A null callback makes this do nothing.
        if (callback != null) {
            callback.invoke()
        }
    }
}

class VoiceToggleAction(private val enabled: Boolean) : () -> Unit {
    override fun invoke() {
        // Passes the negation, so enabled true turns voice off.
        GameControl.setVoiceEnabled(!enabled)
    }
}

class RoomCreateAction(private val owner: BaseLiveRoomPresenter) : () -> Unit {
    override fun invoke() {
        // Does nothing before room info has been applied.
        val info = LiveRoomManager.roomInfo ?: return
        val config = GameRoomConfig.create(
            info.getRoom().getRoomNo(),
            info.getChannelKey(),
            info.getChannelId(),
            RoomInfoApplier(info)
        )
        config.start()
    }
}
