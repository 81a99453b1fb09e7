/*
 * Renders one of the top places on a rank board, with a framed avatar, a rank frame image, a name,
 * a score and an optional leader-days badge. The constructor inflates a layout chosen by the
 * customRankView attribute and caches the child views. The two companion binders and bindRoomInfo
 * then fill those views from a user, a story rank item or a room. Each binder styles ranks 1 to 3
 * by indexing parallel arrays of frame drawables, name colors and score colors with rank minus
 * one. Other ranks leave the earlier styling in place, and the member bindUserInfo forwards to the
 * companion one.
 */
package com.zenmelin.oao.module.rank.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.avatar.applyAvatarFrame
import app.format.getRankDisplayName
import app.format.toNickNameViewFromStoryRank
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.GiftRankResponse
import com.zenmelin.oao.http.result.StoryRankResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined

class RankTopAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        const val defaultRank = 0

        @JvmStatic
        fun bindUserInfo(view: RankTopAvatarView, info: RankUserInfo, textLabel: String = "") {
            // 定义多个数组
            val rankIcons = intArrayOf(R.drawable.ui_touxiangkuang_jin, R.drawable.ui_touxiangkuang_yin, R.drawable.ui_touxiangkuang_tong)
            val nameColors = intArrayOf(
                Color.WHITE, //金色
                Color.WHITE, //银色
                Color.WHITE //铜色
            )

            val scoreColors = intArrayOf(
                0xFFF8E155.toInt(), //金色
                0xFFA2D7E9.toInt(), //银色
                0xFFA87F5A.toInt() //铜色
            )

            // 设置头像
            val avatarUrl = info.avatar
            val headWear = info.headWear
            view.avatarView.applyAvatarFrame(avatarUrl, headWear)

            val rank = info.rank
            // Rank 2 gives index 1, which picks the second entry of each array. For ranks outside
            // 1..3 the frame and colors are not touched, so a reused view keeps whatever styling
            // it had before.
            if (rank in 1..3) {
                val index = rank - 1
                view.rankImageView.setImageResource(rankIcons[index])
                view.nickNameView.setTextColor(nameColors[index])
                view.scoreView.setTextColor(scoreColors[index])
            }

            view.nickNameView.setText(getRankDisplayName(info))
            ViewTintHelper.setEndDrawable(
                view.nickNameView.nickText,
                NumberDisplayUtils.getSexIconRes(info.sex),
                true
            )

            // 设置分数
            if (TextUtils.isEmpty(textLabel)) {
                view.scoreView.text = NumberDisplayUtils.formatCount(info.score ?: 0)
            } else {
                view.scoreView.text = NumberDisplayUtils.formatCountWithPrefix(info.score ?: 0, textLabel)
            }

            // 设置霸榜天数
            view.keepFiresView?.setVisibleIf(info.leaderDays > 0)
            view.keepFiresView?.text = "霸榜\n${info.leaderDays}天"
        }

        @JvmStatic
        fun bindRankItem(view: RankTopAvatarView, item: StoryRankResponse.RankItem?) {
            if (item == null) {
                view.nickNameView.setText("虚位以待")
                return
            }
            // Stored before any binding so callers can read back which item the view shows. The
            // setter is private, so in the code shown this binder is its only writer.
            view.rankItem = item
            // 定义多个数组
            val rankIcons = intArrayOf(R.drawable.ui_touxiangkuang_jin, R.drawable.ui_touxiangkuang_yin, R.drawable.ui_touxiangkuang_tong)

            val nameColors = intArrayOf(
                Color.WHITE, //金色
                Color.WHITE, //银色
                Color.WHITE //铜色
            )
            val bigIcons = intArrayOf(R.drawable.icon_big_1, R.drawable.icon_big_2, R.drawable.icon_big_3)
            val scoreColors = intArrayOf(
                0xFFF8E155.toInt(), //金色
                0xFFA2D7E9.toInt(), //银色
                0xFFA87F5A.toInt() //铜色
            )

            // 设置头像
            val user = item.user
            // user may be null; the avatar frame and nick then receive nulls, and the sex icon
            // falls back to code 2.
            val avatarUrl = user?.avatar
            val headWear = user?.headWear
            view.avatarView.applyAvatarFrame(avatarUrl, headWear)

            item.rank?.let { rank ->
                if (rank in 1..3) {
                    val index = rank - 1
                    view.rankImageView.setImageResource(rankIcons[index])
                    // Unlike the other binders, ranks 1 to 3 here also put a large rank icon at
                    // the start of the score text.
                    ViewTintHelper.setStartDrawable(view.scoreView, bigIcons[index], true)
                    view.nickNameView.setTextColor(nameColors[index])
                    view.scoreView.setTextColor(scoreColors[index])
                }
            }

            view.nickNameView.setNick(user?.toNickNameViewFromStoryRank())
            ViewTintHelper.setEndDrawable(
                view.nickNameView.nickText,
                NumberDisplayUtils.getSexIconRes(user?.sex ?: 2),
                true
            )

            // 设置分数
            if (TextUtils.isEmpty("")) {
                // The like count is shown as is up to 1000000 and replaced by a fixed capped text
                // above that. For example, 999 shows "999" and 1500000 shows "1000000+"; a null
                // count shows "0".
                view.scoreView.text = (item.likeCount ?: 0).let { score ->
                    if (score > 1000000) "1000000+" else score.toString()
                }
            } else {
                view.scoreView.text = NumberDisplayUtils.formatCountWithPrefix(item.likeCount ?: 0, "")
            }
            // Forced visible, so the score shows even if the layout or an earlier state had hidden
            // it.
            view.scoreView.visibility = View.VISIBLE
        }
    }

    val rankImageView: ImageView
    val avatarView: UICircleAvatarView
    val nickNameView: NickNameView
    val scoreView: TextView
    /**
     * These two are nullable because findViewById returns null when the inflated layout lacks the
     * id. The four above are non-null, so any custom layout must contain rankView, avatarView,
     * nickname and scoreView.
     */
    val iconView: ImageView?
    val keepFiresView: TextView?

    var rankItem: StoryRankResponse.RankItem? = null
        private set

    var giftRank: MultiItemEntity? = null

    var giftRankUser: GiftRankResponse.User? = null

    val liveUser: Defined.User? get() = null

    init {
        // The styled attributes are read twice, once for the layout to inflate and once for an
        // initial rank image. They are recycled in the finally block even if setting the image
        // throws.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RankTopAvatarView)
        // customRankView lets a usage site swap in another layout, and layout_rank_top_avatar is
        // used when it is not given.
        val layoutRes = array?.getResourceId(
            R.styleable.RankTopAvatarView_customRankView,
            R.layout.layout_rank_top_avatar
        ) ?: R.layout.layout_rank_top_avatar
        inflate(context, layoutRes, this)
        // Vertical orientation is set in code, so the children stack top to bottom whatever
        // orientation the XML declared.
        orientation = VERTICAL

        rankImageView = findViewById(R.id.rankView)
        avatarView = findViewById(R.id.avatarView)
        nickNameView = findViewById(R.id.nickname)
        scoreView = findViewById(R.id.scoreView)
        iconView = findViewById(R.id.icon)
        keepFiresView = findViewById(R.id.keepFiresView)
        try {
            // rankLevel sets a starting frame image before any binder runs; a binder replaces it
            // only for ranks 1 to 3.
            val rankImgRes = array?.getResourceId(R.styleable.RankTopAvatarView_rankLevel, 0)
            if (rankImgRes != null) {
                rankImageView.setImageResource(rankImgRes)
            }
        } finally {
            array?.recycle()
        }
    }

    /**
     * Fills the view from a room entry, using the room name in place of a nickname. In story games
     * rank 1 gets a fixed champion label, and other ranks show their gap to the previous place via
     * formatDistanceToPrevious on subScore. Otherwise the score is formatted with
     * formatCharmValue, and null scores count as 0 in both paths.
     */
    fun bindRoomInfo(info: RankRoomInfo, isStoryGame: Boolean) {
        // 定义多个数组
        val rankIcons = intArrayOf(R.drawable.ui_touxiangkuang_jin, R.drawable.ui_touxiangkuang_yin, R.drawable.ui_touxiangkuang_tong)
        val nameColors = intArrayOf(
            Color.WHITE, //金色
            Color.WHITE, //银色
            Color.WHITE //铜色
        )
        val scoreColors = intArrayOf(
            0xFFF8E155.toInt(), //金色
            0xFFA2D7E9.toInt(), //银色
            0xFFA87F5A.toInt() //铜色
        )

        // 设置头像和排名样式
        run {
            avatarView.applyAvatarFrame(info.avatar, info.headWear)
            info.rank?.let { rank ->
                if (rank in 1..3) {
                    rankImageView.setImageResource(rankIcons[rank - 1])
                    nickNameView.setTextColor(nameColors[rank - 1])
                    scoreView.setTextColor(scoreColors[rank - 1])
                }
            }
        }

        // 设置房间名称
        run {
            nickNameView.setText(info.roomName)
        }

        // 设置分数
        if (isStoryGame) {
            if (info.rank == 1) {
                scoreView.text = "冠军"
            } else {
                scoreView.text = NumberDisplayUtils.formatDistanceToPrevious(info.subScore ?: 0)
            }
        } else {
            scoreView.text = NumberDisplayUtils.formatCharmValue(info.score ?: 0)
        }
    }

    /** Receiver form of [Companion.bindUserInfo], as the list screens call it. */
    fun bindUserInfo(info: RankUserInfo, textLabel: String = "") = Companion.bindUserInfo(this, info, textLabel)
}
