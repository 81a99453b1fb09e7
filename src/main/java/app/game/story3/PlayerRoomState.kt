/*
 * Lists a player's standing in a room: none, owner, played or ready.
 */
package app.game.story3

enum class PlayerRoomState {
    NONE,
    OWNER,
    PLAYED,
    READY
}
