/*
 * Shows the end-of-round overlay for a spy game, picking one of four images from the badWord and
 * gameResult in the status message.
 */
package transition

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.config.SpyGameState
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.protocol.Spy

class EndingTransition(
    activity: Activity,
    private val statusStart: Spy.SStatusStart,
    durationMillis: Long = 3500L
) : Transition2(activity, durationMillis) {

    override fun bindView(view: View) {
        val imageView = view.findViewById<ImageView>(R.id.imageView)

        // The first branch runs when badWord equals SpyGameState.roomPassword; there, only
        // SPY_BAD_WIN shows ic_under_sl02 and any other result shows ic_under_shibai02.
        imageView.setImageResource(when (statusStart.badWord) {
            SpyGameState.roomPassword -> {
                if (statusStart.gameResult == Spy.GameResult.SPY_BAD_WIN) {
                    R.drawable.ic_under_sl02
                } else {
                    R.drawable.ic_under_shibai02
                }
            }

            else -> {
                // For any other badWord, only SPY_GOOD_WIN shows ic_under_sl01; every other
                // result, SPY_BAD_WIN included, shows ic_under_shibai01.
                if (statusStart.gameResult == Spy.GameResult.SPY_GOOD_WIN) {
                    R.drawable.ic_under_sl01
                } else {
                    R.drawable.ic_under_shibai01
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_undercover_transition_ending
    }
}
