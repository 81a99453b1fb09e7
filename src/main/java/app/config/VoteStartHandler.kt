/*
 * Runs when a vote starts: it closes any seat picker still showing, then opens a new one with the
 * new target list for users in fromUidsList.
 */
package app.config

import app.ui3.ServerTime
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.wolf.common.protocol.Spy

class VoteStartHandler(private val page: SpyRoomPresenter, private val startStatus: Spy.SStatusStart) :
    Function0<Unit> {
    override fun invoke() {
        // The old picker is closed first, so it does not stay open when the user cannot vote or
        // there are no targets.
        page.seatSelectDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        val toUids = startStatus.toUidsList
        if (!toUids.isNullOrEmpty()) {
            val fromUids = startStatus.fromUidsList
            if (fromUids != null && fromUids.contains(
                    UserSession.getInstance().userId
                )
            ) {
                // Unlike VoteLinkSpan, voteOpened and spyStatus are not checked here.
                page.showSeatSelect(
                    toUids, (ServerTime.getTimeOffset(startStatus.endTs) / 1000)
                        .toInt() + 1
                )
            }
        }
    }
}
