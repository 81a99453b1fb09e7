/*
 * Immutable event holding witch, a game user and an optional position.
 */
package app.live.dialog

import app.model3.GamePosition
import app.model3.GameUser

data class LiveUserDetailEvent(val witch: Int, val user: GameUser, val position: GamePosition?)
