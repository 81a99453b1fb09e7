/*
 * Holds the shared state of the MVP chooser, which the confirm, reset and dismiss actions read and
 * change. That state is the views found at construction or assigned later, the list adapter with
 * at most one selected row, and the overlay flag. setInterceptVisible switches the intercept view
 * together with the title bar's button clicks.
 */
package app.amuse.effect

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.story.view.GameRoomPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.UITitleBarView
import de.hdodenhof.circleimageview.CircleImageView
import app.format.FriendManager

class MvpChooserPanel(
    val activity: Activity,
    val callback: GameRoomPresenter?
) {

    /**
     * num is drawn as text in the number view, and id is the value the confirm action passes to
     * the callback.
     */
    data class User(
        val num: Int,
        val id: String?,
        val name: String?,
        val avatar: String?
    )

    /**
     * The adapter works on its own mutable copy of the given list, so later changes to the
     * caller's list do not reach it.
     */
    class MvpChooserAdapter(users: List<User>) : BaseQuickAdapter<User, BaseViewHolder>(
        R.layout.item_story_room_mvp_choose, users.toMutableList()
    ) {
        /**
         * -1 means no row is selected; any other value is an adapter position.
         */
        var selectedPosition = -1

        /**
         * Clears the old row before marking the new one, so at most one row is highlighted. Going
         * from 2 to 5 refreshes rows 2 and 5, and passing -1 refreshes only the old row.
         */
        fun updateSelectedPosition(position: Int) {
            val currentPosition = selectedPosition
            if (currentPosition != -1) {
                selectedPosition = -1
                notifyItemChanged(currentPosition)
            }
            if (position != -1) {
                selectedPosition = position
                notifyItemChanged(position)
            }
        }

        override fun convert(helper: BaseViewHolder, item: User) {
            helper.setText(R.id.numberView, item.num.toString())
            val avatarView = helper.getView<View>(R.id.avatarView) as CircleImageView
            GlideImageUtils.loadImage(avatarView.context, item.avatar, avatarView)
            helper.setText(R.id.nameView, FriendManager.resolveRemark(item.id, item.name))
            // The test uses the row's position at bind time, so a row's highlight follows
            // selectedPosition whenever the row is rebound.
            val selected = helper.adapterPosition == selectedPosition
            // The selected row gets a highlight color for its number text and avatar border; every
            // other row uses opaque white.
            val textColor = if (selected) 0xFF40D26D.toInt() else 0xFFFFFFFF.toInt()
            helper.setTextColor(R.id.numberView, textColor)
            avatarView.borderColor = textColor
            helper.getView<ImageView>(R.id.checkbox).isSelected = helper.adapterPosition == selectedPosition
        }
    }

    /**
     * Looked up once when the panel is built; it is null if the activity layout has no view with
     * that id.
     */
    val interceptView: View? = activity.findViewById(R.id.interceptView)
    val titleBar: UITitleBarView? = activity.findViewById(R.id.titleBarView)
    /**
     * These views and the adapter are assigned from outside and stay null until then, so every use
     * goes through a null-safe call.
     */
    var recyclerView: RecyclerView? = null
    var confirmButton: UIRoundTextView? = null
    var selectedView: ViewGroup? = null
    var chooserAdapter: MvpChooserAdapter? = null
    var overlayView: View? = null
    var overlayShown = false

    fun setInterceptVisible(visible: Boolean) {
        val bar = titleBar
        val intercept = interceptView
        // Showing installs an empty click listener so taps on the intercept view are consumed. It
        // then fades the view in from alpha 0 over 200 ms and disables the title bar buttons.
        if (visible) {
            intercept?.also { target ->
                target.setDelayClickListener {}
                target.setVisibleIf(true)
                target.alpha = 0f
                target.animate().alpha(1f).setDuration(200L).start()
            }
            bar?.setButtonClickEnable(false)
        } else {
            // Hiding drops the listener and fades from alpha 1 to 0 over 200 ms. The view is
            // marked hidden only in the end action, so it stays visible during the fade.
            intercept?.also { target ->
                target.setOnClickListener(null)
                target.alpha = 1f
                target.animate().alpha(0f).setDuration(200L)
                    .withEndAction { target.setVisibleIf(false) }.start()
            }
            intercept?.setOnClickListener(null)
            bar?.setButtonClickEnable(true)
        }
    }
}
