/*
 * Shows the players of a PK round as a row of seat avatars. bindView rebuilds lineLayout with one
 * SpyPkAvatarView per GamePosition, in list order.
 */
package transition

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.avatar.applyAvatarFrame
import app.model3.GamePosition
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.spy.widgets.SpyPkAvatarView

class PkTransition(
    activity: Activity,
    private val players: List<GamePosition>?,
    durationMillis: Long
) : Transition2(activity, durationMillis) {

    override fun bindView(view: View) {
        val lineLayout = view.findViewById<FrameLayout>(R.id.lineLayout)
        // Clearing first means only the given players appear; a null list leaves the row empty.
        lineLayout.removeAllViews()
        players?.forEachIndexed { index, position ->
            val user = position.user
            val avatarView = SpyPkAvatarView(lineLayout.context)
            val num = position.seatNum
            // The viewer's own seat gets a different badge colour from everyone else; a null user
            // counts as not self.
            val color = if (user?.isSelf == true) {
                0xFFF8E155.toInt()
            } else {
                0xFFFFFFFF.toInt()
            }
            // Avatar and head-wear come from the same user object whose isSelf set the badge
            // colour above.
            avatarView.avatarView.applyAvatarFrame(user?.avatar, user?.headWear)
            avatarView.seatNumView.setRoundButtonBackgroundColor(color)
            avatarView.seatNumView.text = num.toString()
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Each avatar starts 40dp further along than the one before it: index 0 sits at 0,
                // and index 2 at twice the pixel width of 40dp.
                marginStart = dpToPx(40) * index
            }
            lineLayout.addView(
                avatarView,
                layoutParams
            )
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_undercover_transition_pk
    }
}
