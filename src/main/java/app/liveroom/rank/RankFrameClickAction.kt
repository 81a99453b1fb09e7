/*
 * Click callback that ignores the clicked view and calls highlightGiftItem on the stored fragment
 * with the frame and position fixed at construction.
 */
package app.liveroom.rank

import android.view.View
import com.zenmelin.oao.module.rank.ui.room.LiveRoomGiftRankListFragment
import com.torreria.uix.UIFrameLayout

internal class RankFrameClickAction(
    private val presenter: LiveRoomGiftRankListFragment,
    private val frame: UIFrameLayout,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        presenter.highlightGiftItem(frame, position)
    }
}
