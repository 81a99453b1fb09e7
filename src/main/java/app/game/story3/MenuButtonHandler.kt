/*
 * Handles menu picks by tag: "1" asks to confirm ending the game, "2" opens the card dialog, and
 * "3" opens the vote dialog. Tags "1" and "3" do something only while the status is
 * OAO_STATUS_GAMING, and any other tag does nothing.
 */
package app.game.story3

import android.view.View
import app.island.dialog.IslandVoteDialog
import app.story.RoomManager
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Oao

class MenuButtonHandler(private val receiver: IslandGameRoom) :
    (View, String) -> Unit {
    override fun invoke(view: View, tag: String) {
        receiver.run {
            when (tag) {
                "1" -> {
                    if (oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING) {
                        // The confirm listener gets the room and the code 0.
                        DialogUtils.createCancelDialog(
                            activity,
                            "提示",
                            "已征得多数玩家同意，并确认结束游戏？",
                            "确认",
                            ConfirmClickListener(receiver, 0)
                        )
                    }
                }

                "2" -> {
                    // Same mode rule as CardButtonHandler: 0 for the owner, 2 for others after the
                    // game ends, else 1.
                    openCardDialog(
                        if (RoomManager.isSelfOwner()) 0
                        else {
                            if (oaoStatus == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED) 2 else 1
                        }
                    )
                }

                "3" -> {
                    if (oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING) {
                        // The first position is dropped. If seatLayout or its positions are null,
                        // the handler returns before any dialog is closed or opened.
                        val seats = seatLayout?.positions?.let { it.drop(1) } ?: return
                        voteDialog?.takeIf { it.isShowing }?.dismiss()
                        // pendingMsgs is filled in place and passed on, so the uids gathered here
                        // are reused on later picks while the list is not empty.
                        val uids = pendingMsgs
                        if (uids.isEmpty()) {
                            seats.forEach {
                                // Seats with no user or uid are skipped, because return@forEach
                                // only moves on to the next seat.
                                uids.add(it?.user?.uid ?: return@forEach)
                            }
                        }
                        voteDialog = IslandVoteDialog(
                            activity,
                            0,
                            presenter,
                            seats,
                            uids
                        )
                        voteDialog?.show()
                    }
                }
            }
        }
    }
}
