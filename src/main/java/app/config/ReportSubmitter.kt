/*
 * Opens the user report screen for a player shown on a profile card, passing along the cached chat
 * history and the current room context.
 */
package app.config

import app.message.ChatHistoryLoader
import app.message.ReportUser
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.report.ReportLauncher

class ReportSubmitter(private val page: SpyRoomPresenter) : Function1<UserResponse.DetailResponse, Unit> {
    override fun invoke(detail: UserResponse.DetailResponse) {
        val ctx = page.activity
        val cacheList = ChatHistoryLoader.historyCache
        // The history goes in as a new ArrayList built from the cache. The last two arguments say
        // whether the user is on the first seat and whether the seat layout finds them.
        ReportLauncher.openUserReport(
            ctx,
            ReportUser(detail.user.id, detail.user.nickname, detail.user.avatar),
            ArrayList(cacheList),
            null,
            SpyGameState.roomNo,
            SpyGameState.gameType.number,
            page.isOnFirstSeat(detail.user.id),
            2,
            page.seatLayout?.findUser(detail.user.id) != null
        )

    }
}
