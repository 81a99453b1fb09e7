/*
 * Click handler that opens the fragment's sign-in dialog with the display flag, total reward
 * number and reward count captured at construction.
 */
package app.enjoy

import android.view.View
import com.zenmelin.oao.module.talroto.TalroToTaskFragment

class TalroToLeftAction(
    val host: TalroToTaskFragment,
    val display: Boolean,
    val _totalRewardNum: Int,
    val rewardCount: Int
): Function1<View, Unit> {

    override fun invoke(view: View) {
        TalroToTaskFragment.showSignInDialog(host, display, _totalRewardNum, rewardCount)
    }

}
