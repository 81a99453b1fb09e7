package app.enjoy

import android.view.View
import com.zenmelin.oao.module.talroto.TalroToTaskFragment

class TalroToRightAction(
    val host: TalroToTaskFragment,
    val display: Boolean,
    val _totalRewardNum: Int,
    val rewardCount: Int
): Function1<View, Unit> {

    /**
     * Opens the same dialog with the same arguments as TalroToLeftAction, so both sides behave
     * identically.
     */
    override fun invoke(view: View) {
        TalroToTaskFragment.showSignInDialog(host, display, _totalRewardNum, rewardCount)
    }

}
