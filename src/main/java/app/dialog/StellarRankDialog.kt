/*
 * Shows a ranking in a bottom sheet. The constructor inflates the layout, backs the list with
 * RankAdapter and makes the loading view visible, leaving rankAdapter and the rankLayout views
 * public for filling. RankAdapter takes each rank from the row position and draws the avatar, the
 * nickname with a sex icon, and the entry's times as the score. rankLayout reuses the row ids but
 * starts hidden, and the back button dismisses the sheet through BackClickListener.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import app.format.toNickNameViewFromProfile
import app.model3.GameUserConverter
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.BottomSheetUtil
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.ContentLoadingLayout
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Room.StellarRewardEntry

class StellarRankDialog(context: Context) {
    class RankAdapter : BaseQuickAdapter<StellarRewardEntry, BaseViewHolder>(R.layout.item_stellar_rank_list) {
        override fun convert(helper: BaseViewHolder, item: StellarRewardEntry) {
            // Rank comes from the one-based adapter position, so list order decides rank: index 0
            // shows 1.
            val rank = helper.adapterPosition + 1
            val rankView = helper.getView<TextView>(R.id.rankView)
            rankView.paint.isFakeBoldText = true
            // Ranks 1 to 3 each get their own color; every later rank shares -1.
            rankView.setTextColor(
                when (rank) {
                    1 -> -466603
                    2 -> -9911365
                    3 -> -7186406
                    else -> -1
                }
            )
            // The Kotlin textSize setter calls setTextSize(float), so this value is in sp.
            rankView.textSize = 19f
            rankView.text = rank.toString()

            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatar)
            avatarView.applyAvatarFrame(item.user.avatar, item.user.headWear)

            val nameView = helper.getView<NickNameView>(R.id.name)
            // The entry's user is converted by GameUserConverter before NickNameView receives its
            // nick model, and the sex icon goes at the end of nickText.
            nameView.setNick(GameUserConverter.fromDefinedUser(item.user).toNickNameViewFromProfile())
            val sexIcon = NumberDisplayUtils.getSexIconRes(item.user.sex)
            ViewTintHelper.setEndDrawable(nameView.nickText, sexIcon, true)

            helper.setText(R.id.scoreView, item.times.toString())
        }
    }

    /**
     * Public so that entries can be set from outside; with no entries, the list shows the empty
     * text configured in init.
     */
    val rankAdapter = RankAdapter()
    val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)


    private val backView: View?
    val loadingLayout: ContentLoadingLayout?
    val rankList: UIRecyclerView?
    val rankLayout: View?
    val rankView: TextView?
    val avatarView: UICircleAvatarView?
    val nameView: NickNameView?
    val scoreView: TextView?


    var onDismiss: Function0<Unit>? = null


    init {
        // Android accepts window features only before content is added, so this must come before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.layer_stellar_rank_list)

        BottomSheetUtil.setupBottomSheet(dialog, R.id.rocketView)

        backView = dialog.findViewById(R.id.btn_back)
        loadingLayout = dialog.findViewById(R.id.loadingView)
        val rocketView = dialog.findViewById<ImageView>(R.id.rocketView)
        rankList = dialog.findViewById<UIRecyclerView>(R.id.recyclerView)
        rankLayout = dialog.findViewById(R.id.layout)

        // rankLayout is a separate row that uses the same child ids as the list items, so its
        // views are looked up inside it rather than in the dialog.
        rankLayout?.setBackgroundColor(1711276032)
        rankLayout?.setVisibleIf(false)

        rankView = rankLayout?.findViewById(R.id.rankView)
        avatarView = rankLayout?.findViewById(R.id.avatar)
        nameView = rankLayout?.findViewById(R.id.name)
        scoreView = rankLayout?.findViewById(R.id.scoreView)

        rankList?.layoutManager = LinearLayoutManager(context)
        rankList?.adapter = rankAdapter
        // Nothing in this class hides the loading view again.
        loadingLayout?.setVisibleIf(true)
        rankList?.setUseEmptyViewImm(false)
        rankList?.setEmptyText("还没有人上榜哦，快去助力吧！")
        rankList?.setEmptyTextColor(-1)

        if (backView != null) {
            backView.setClickDebouncedDelay(350L, BackClickListener(this))
        }

    }
}
