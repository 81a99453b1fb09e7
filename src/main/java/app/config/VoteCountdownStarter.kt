/*
 * Shows the timed description input dialog only to players listed in canDescUidsList, and keeps it
 * on the presenter as countdownDialog.
 */
package app.config

import app.ui3.ServerTime
import app.game.story2.VocabularyInputDialog
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.wolf.common.protocol.Spy

/**
 * 当前玩家可以描述时，弹出带倒计时的描述输入框
 */
class VoteCountdownStarter(private val startStatus: Spy.SStatusStart, private val page: SpyRoomPresenter) :
    Function0<Unit> {
    override fun invoke() {
        val descList = startStatus.canDescUidsList
        if(descList != null && descList.contains(UserSession.getInstance().userId)){
            // The offset is divided by 1000 and one is added, so an offset of 4200 gives 5 and an
            // offset of 0 still gives 1.
            val timeLeft = ServerTime.getTimeOffset(startStatus.endTs)
            page.countdownDialog =
                VocabularyInputDialog(
                    page.activity,
                    SpyGameState.roomPassword ?: "",
                    (timeLeft / 1000).toInt() + 1
                ).also {
                    // Submitted text goes through DescriptionAnnouncer to the listener. A null
                    // room password is passed as an empty string.
                    it.onSubmit = DescriptionAnnouncer(page)
                }
            page.countdownDialog?.showDialog()
        }
    }
}
