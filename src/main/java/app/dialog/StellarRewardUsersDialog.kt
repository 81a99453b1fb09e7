/*
 * Shows a title-less, cancelable dialog, transparent behind its content, that lists reward entries
 * in a vertical list. init looks up the header views (label, avatar, nickname and text) and
 * exposes them as fields without filling them, so the caller sets those and feeds entries through
 * adapter. Each row shows the entry user's avatar with head wear, the nickname with a sex icon,
 * and the entry's reward string.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.ViewTintHelper
import com.zenmelin.oao.R
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Room
import app.avatar.applyAvatarFrame
import app.format.toNickNameViewFromProfile
import app.model3.GameUserConverter

class StellarRewardUsersDialog(
    context: Context
) {

    /**
     * Uses the AppCompat minimum-width dialog theme, unlike the alert theme of the item reward
     * dialog.
     */
    val dialog = AppCompatDialog(
        context,
        R.style.Theme_AppCompat_Dialog_MinWidth
    )
    val adapter = RewardUsersAdapter()

    /**
     * Each field is null when the layout lacks the matching id; the class itself only looks them
     * up.
     */
    val labelView: TextView?
    val avatarView: UICircleAvatarView?
    val nameView: NickNameView?
    val textView: TextView?

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layer_stellar_reward_users)
        labelView = dialog.findViewById(R.id.labelView)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        avatarView = dialog.findViewById(R.id.avatar)
        nameView = dialog.findViewById(R.id.name)
        textView = dialog.findViewById(R.id.text)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    class RewardUsersAdapter :
        BaseQuickAdapter<Room.StellarRewardEntry, BaseViewHolder>(R.layout.item_stellar_reward_users) {

        override fun convert(helper: BaseViewHolder, item: Room.StellarRewardEntry) {
            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatar)
            val nameView = helper.getView<NickNameView>(R.id.name)
            val textView = helper.getView<TextView>(R.id.text)
            // The avatar and its head-wear frame are both drawn on the one avatar view.
            avatarView.applyAvatarFrame(item.user.avatar, item.user.headWear)
            // The protocol user is first converted to the app's user model, because the nickname
            // view data is built from that model.
            nameView.setNick(GameUserConverter.fromDefinedUser(item.user).toNickNameViewFromProfile())
            val sexTintRes = NumberDisplayUtils.getSexIconRes(item.user.sex)
            // The sex icon chosen from item.user.sex is set as an end drawable on the nick text.
            ViewTintHelper.setEndDrawable(nameView.nickText, sexTintRes, true)
            textView.text = item.rewardStr
        }
    }
}
