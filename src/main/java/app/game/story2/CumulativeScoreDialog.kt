/*
 * Shows players' scores for the round as a ranked list in a dialog and lets the viewer follow
 * other players from it. The dialog builds a ScoreAdapter over the given DataItem list, and each
 * row's rank is its position in that list. Tapping a row's follow button sends a follow request
 * with roomNo off the main thread. FollowCallback then writes the new relation into that same
 * DataItem and refreshes the row through the dialog's public adapter. Errors from the request are
 * dropped by IgnoreErrorConsumer.
 */
package app.game.story2

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.ImageView
import typeface.TypefaceLoader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.applyAvatarFrame
import app.format.FriendManager
import app.format.toNickNameViewFromSimpleUser
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import viewext.setDrawableRight
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.Context
import kotlin.math.abs

/**
 * Items are shown in the order given, and roomNo is only passed along with follow requests.
 */
class CumulativeScoreDialog(context: Context,
                            private val items: List<DataItem>,
                            private val roomNo: String = "",
                            builder: DialogBuilder? = null,
                            themeResId: Int = -1) : AlertDialog2(context, builder, themeResId) {

    private var listView: RecyclerView? = null
    /**
     * This is public so FollowCallback can refresh a single row after a follow succeeds; it stays
     * null if the layout has no recyclerView.
     */
    var adapter: ScoreAdapter? = null

    override fun getDefaultContentLayoutId(): Int = R.layout.layer_script_cumulative_scoring

    override fun getDefaultTitle() = "本场积分"

    override fun getDefaultOkText(): CharSequence? {
        return null
    }

    override fun getDefaultCancelText(): CharSequence {
        return "关闭"
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Touches outside the dialog don't close it.
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // If the custom typeface fails to load, null is set, which leaves the title in the default
        // typeface.
        titleView?.typeface =  try {
            TypefaceLoader.load(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        titleView?.setTextColor(0xFFF8E155.toInt())

        listView = view.findViewById(R.id.recyclerView)
        listView?.layoutManager = LinearLayoutManager(context)
        listView?.let {
            adapter = ScoreAdapter()
            it.adapter = adapter
        }
        // Only btn_relation is registered for child clicks, so this fires for the follow button;
        // rows already marked with relation 1 or 2 send nothing.
        adapter?.setChildClickDebounced { _, _, position ->
            adapter?.getItem(position)?.let {
                // Already following this user
                if (it.relation == 1 || it. relation == 2) {
                    return@setChildClickDebounced
                }
                // The request runs on the io scheduler and its result is handled on the main
                // thread, since FollowCallback touches the adapter.
                FriendManager.follow(it.user.id, roomNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FollowCallback(it, this, position), IgnoreErrorConsumer)
            }
        }
        adapter?.setNewData(items)
    }

    class ScoreAdapter : BaseQuickAdapter<DataItem, BaseViewHolder>(R.layout.item_script_cumulative_scoring) {

        override fun convert(helper: BaseViewHolder, item: DataItem) {
            // Rank comes from the row's position; for example, the third row shows 3 and gets the
            // third badge.
            val rank = helper.adapterPosition + 1
            helper.setText(R.id.numView, rank.toString())


            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
            val user = item.user
            val avatarId = user.avatar

            avatarView.applyAvatarFrame(avatar = avatarId, frameId = item.headId)

            val nameView = helper.getView<NickNameView>(R.id.nameView)
            nameView.setNick(user.toNickNameViewFromSimpleUser())
            val sexIcon = NumberDisplayUtils.getSexIconRes(user.sex)
            nameView.nickText.setDrawableRight(sexIcon, true)

            val rankView = helper.getView<ImageView>(R.id.rankView)
            // Every branch sets both the number colour and the badge, so a recycled row never
            // keeps a previous rank's styling.
            when (rank) {
                1 -> {
                    helper.setTextColor(R.id.numView, 0xFFF8E155.toInt())
                    rankView.setImageResource(R.drawable.icon_h1)
                }
                2 -> {
                    helper.setTextColor(R.id.numView, 0xFFA2D7E9.toInt())
                    rankView.setImageResource(R.drawable.icon_h2)
                }
                3 -> {
                    helper.setTextColor(R.id.numView, 0xFFB08962.toInt())
                    rankView.setImageResource(R.drawable.icon_h3)
                }
                else -> {
                    helper.setTextColor(R.id.numView, 0xFFFFFFFF.toInt())
                    rankView.setImageDrawable(null)
                }
            }

            // The sign is written out explicitly: 7 gives +7, -4 gives -4, and 0 gives +0.
            helper.setText(R.id.scoreView, "积分" + (if (item.score >= 0) "+" else "-") +  abs(item.score))
            helper.setText(R.id.btn_relation, if (item.relation == 1 || item.relation == 2) "已关注" else "关注")
            helper.setTextColor(R.id.btn_relation, if (item.relation == 1 || item.relation == 2) 0xFF929292.toInt() else 0xFFFFFFFF.toInt())
            val isMe = UserSession.getInstance().userId == user.id
            // The follow button shows for other players only, and the background view shows only
            // on the current user's own row.
            helper.setGone(R.id.btn_relation, !isMe)
            helper.addOnClickListener(R.id.btn_relation)

            helper.setGone(R.id.bgView, isMe)
        }
    }

    /**
     * relation is mutable so that a successful follow can update the item in place before the row
     * is rebuilt.
     */
    data class DataItem(val user: SimpleUser, val headId: String, val score: Int, var relation: Int)
}
