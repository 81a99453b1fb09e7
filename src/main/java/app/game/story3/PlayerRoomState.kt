package app.game.story3

internal enum class PlayerRoomState {
    NONE,
    OWNER,
    PLAYED,
    READY
}
