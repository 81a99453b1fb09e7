/*
 * Pairs a vote number with an optional game user and seat number items.
 */
package app.island

import app.model3.GameUser
import com.zenmelin.oao.module.game.story.island.dialog.VoteSeatNumView

data class VoteData(
    val num: Int,
    val user: GameUser?,
    val data: List<VoteSeatNumView.SeatNumItem>?
)
