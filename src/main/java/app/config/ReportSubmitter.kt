package app.config

import app.message.ChatHistoryLoader
import app.message.ReportUser
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.report.ReportLauncher

class ReportSubmitter(private val page: SpyRoomPresenter) : Function1<UserResponse.DetailResponse, Unit> {
    override fun invoke(p1: UserResponse.DetailResponse) {
        val ctx = page.activity
        val cacheList = ChatHistoryLoader.historyCache
        ReportLauncher.openUserReport(
            ctx,
            ReportUser(p1.user.id, p1.user.nickname, p1.user.avatar),
            ArrayList(cacheList),
            null,
            SpyGameState.roomNo,
            SpyGameState.gameType.number,
            page.isOnFirstSeat(p1.user.id),
            2,
            page.seatLayout?.findUser(p1.user.id) != null
        )

    }
}
