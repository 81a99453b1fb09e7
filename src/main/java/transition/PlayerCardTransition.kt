/*
 * Shows one player's card reveal. Seat number, avatar and nickname come from the GamePosition. The
 * identity badge's background, text colour and label are all chosen from uid2Card.identity.
 */
package transition

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.avatar.applyAvatarFrame
import app.model3.GamePosition
import com.zenmelin.oao.R
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined

class PlayerCardTransition(
    activity: Activity,
    private val player: GamePosition?,
    private val uid2Card: Defined.Uid2Card,
    durationMillis: Long
) : Transition2(activity, durationMillis) {

    override fun bindView(view: View) {
        val numView = view.findViewById<TextView>(R.id.numView)
        val avatarView = view.findViewById<UICircleAvatarView>(R.id.avatarView)
        val nickNameView = view.findViewById<NickNameView>(R.id.nickNameView)
        val cardTextView = view.findViewById<TextView>(R.id.cardTextView)
        val user = player?.user
        numView.text = player?.seatNum.toString()
        avatarView.applyAvatarFrame(user?.avatar, user?.headWear)
        nickNameView.setText(user?.name)
        // Only identity 2 gives the red 卧底 badge; every other value, including 0 or any unknown
        // value, gives the green 平民 badge. The same test is repeated for the background, the
        // colour and the text, so all three must change together or the badge will mix styles.
        cardTextView.setBackgroundResource(if (uid2Card.identity == 2) {
            R.drawable.ic_under_wodi
        } else {
            R.drawable.ic_under_pingming
        })
        cardTextView.setTextColor(ResourceUtil.getColor(if (uid2Card.identity == 2) {
            R.color.red_3F
        } else {
            R.color.green_3A
        }))
        cardTextView.text = if (uid2Card.identity == 2) {
            "卧底"
        } else {
            "平民"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_undercover_transition_out
    }
}
