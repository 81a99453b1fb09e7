package gameuser

import app.model3.GameUser

/**
 * The game users of the current room by uid; a game activity clears it when it releases the room.
 */
object GameUserCache {
    private val users = HashMap<String, GameUser>()

    fun clear() {
        users.clear()
    }
}
