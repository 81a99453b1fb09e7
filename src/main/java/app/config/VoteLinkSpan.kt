/*
 * Clickable span that opens the vote seat picker. A click only goes ahead if the current user is
 * in fromUidsList and the presenter is in the vote status. voteOpened then decides between opening
 * the picker and a toast saying this round's vote is done.
 */
package app.config

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ui3.ServerTime
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.wolf.common.protocol.Spy

/**
 * 进行投票点击投票的单独事件
 */
class VoteLinkSpan(private val startStatus: Spy.SStatusStart, private val page: SpyRoomPresenter) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        if (startStatus.fromUidsList != null && startStatus.fromUidsList.contains(UserSession.getInstance().userId) &&
            page.spyStatus == Spy.SpyStatus.SPY_STATUS_VOTE
        ) {
            if (!page.voteOpened) {
                val toUids = startStatus.toUidsList
                // A null or empty target list does nothing. The timer uses the same offset / 1000
                // + 1 seconds as the other vote handlers.
                if (!toUids.isNullOrEmpty()) {
                    page.showSeatSelect(
                        toUids,
                        (ServerTime.getTimeOffset(startStatus.endTs) / 1000).toInt() + 1
                    )
                }
            } else {
                page.activity.showToast("本轮已完成投票")
            }
        } else {
            page.activity.showToast("当前没有投票权，无法进行投票")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Calling super keeps the default link styling before the green_3A color replaces the text
        // color.
        super.updateDrawState(ds)
        ds.color = ResourceUtil.getColor(
            R.color.green_3A
        )
    }
}
