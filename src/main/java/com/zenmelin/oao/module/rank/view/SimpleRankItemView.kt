/*
 * Draws one row of a ranking list (rank badge or number, avatar with frame, nickname, and a score
 * or action button) from several kinds of rank records. Most row types bind through the companion
 * functions, which take the view explicitly; room-score, dynamic-gift and level rows bind through
 * member functions, and user rows can use either. Every binder first stores the record in info and
 * returns early on null, so a null record clears info but leaves the previously drawn views as
 * they were. Each binder routes the rank through applyRankNumber. Child views are looked up once
 * at construction, and every binder reads them from those nullable fields.
 */
package com.zenmelin.oao.module.rank.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import typeface.TypefaceLoader
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import app.format.toNickNameViewFromRank
import app.ui.ViewTintHelper
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setGone
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankDynamicGiftInfo
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.result.RankTalrotoInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView

/**
 * Row container that inflates layout_simple_rank_item into itself; it has no binding state beyond
 * info and the child references.
 */
class SimpleRankItemView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    /**
     * Static binders; callers pass the target row, so one function can be reused from adapters
     * that hold the view.
     */
    companion object {
        const val DEFAULT_RANK = 0

        /**
         * Renders the rank into numberText in one of three styles, setting text, color, typeface
         * and size in every branch so a style from an earlier bind does not carry over into the
         * next one.
         */
        fun applyRankNumber(
            view: SimpleRankItemView,
            rank: Int,
            showNumber: Boolean = false,
            textSize: Float = 16f
        ) {
            // When the layout has no numberView this whole function does nothing.
            view.numberText?.let { tv ->
                if (rank <= 0) {
                    // Rank zero or negative shows a fixed label in small white text and returns
                    // before the showNumber branch, so showNumber and textSize are ignored for
                    // unranked rows.
                    tv.text = "未上榜"
                    tv.setTextColor(Color.WHITE)
                    tv.paint.typeface = Typeface.DEFAULT
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    return
                }

                if (showNumber) {
                    // 数字样式：前三名使用专属颜色
                    val color = when (rank) {
                        // Ranks 1, 2 and 3 each get their own fixed color and every higher rank is
                        // white; for example rank 2 takes the second constant and rank 7 falls to
                        // white.
                        1 -> 0xFFF8E155.toInt()
                        2 -> 0xFFA2D7E9.toInt()
                        3 -> 0xFFA8785A.toInt()
                        else -> Color.WHITE
                    }
                    tv.setTextColor(color)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    tv.text = rank.toString()
                    tv.typeface = TypefaceLoader.load(view.context)
                } else {
                    // Icon style: the rank becomes text from TextIconUtil in bold white at the
                    // requested size.
                    tv.text = TextIconUtil.buildNumberWithIcons(rank, view.context)
                    tv.paint.typeface = Typeface.DEFAULT_BOLD
                    tv.setTextColor(Color.WHITE)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }
            }
        }

        /**
         * 绑定基础排行信息
         */
        fun bindBaseInfo(view: SimpleRankItemView, rankInfo: BaseRankInfo?) {
            // The record is saved before the null check, so info always matches the last call even
            // when nothing is drawn.
            view.info = rankInfo
            rankInfo ?: return
            applyRankNumber(view, rankInfo.rank)

            // 设置头像
            view.avatar?.let { avatarView ->
                avatarView.applyAvatarFrame(rankInfo.avatar, rankInfo.headWear)
            }

            // 设置昵称
            view.nickName?.setNick(rankInfo.toNickNameViewFromRank())

            // 设置分数，使用 NumberDisplayUtils 格式化
            view.scoreText?.let { tv ->
                val score = rankInfo.score ?: 0
                if (TextUtils.isEmpty("")) {
                    // 使用大数值格式化
                    tv.text = NumberDisplayUtils.formatCount(score)
                } else {
                    tv.text = NumberDisplayUtils.formatCountWithPrefix(score, "")
                }
            }
        }

        /**
         * User rows differ from base rows by adding a sex icon after the nickname and by the
         * optional prefix and zeroText overrides.
         */
        fun bindUserInfo(
            view: SimpleRankItemView,
            userInfo: RankUserInfo?,
            prefix: String = "",
            zeroText: String? = ""
        ) {
            view.info = userInfo
            userInfo ?: return
            // Uses the default icon style, because showNumber is false here.
            applyRankNumber(view, userInfo.rank)

            // 设置头像
            view.avatar?.let { avatarView ->
                avatarView.applyAvatarFrame(userInfo.avatar, userInfo.headWear)
            }

            // 设置昵称
            view.nickName?.let { nickName ->
                nickName.setNick(userInfo.toNickNameViewFromRank())
                val sexRes = NumberDisplayUtils.getSexIconRes(userInfo.sex)
                ViewTintHelper.setEndDrawable(nickName.nickText, sexRes, true)
            }

            // 设置分数，使用 NumberDisplayUtils 格式化
            view.scoreText?.let { tv ->
                val score = userInfo.score ?: 0
                // An empty prefix gives the plain formatted count, and any other prefix is handed
                // to formatCountWithPrefix.
                if (TextUtils.isEmpty(prefix)) {
                    // 使用大数值格式化
                    tv.text = NumberDisplayUtils.formatCount(score)
                } else {
                    tv.text = NumberDisplayUtils.formatCountWithPrefix(score, prefix)
                }
                // 支持自定义文本（当积分为0时显示）
                if (!zeroText.isNullOrEmpty() && userInfo.score == 0) {
                    tv.text = zeroText
                }
            }
        }

        /**
         * 绑定房间排行信息
         */
        fun bindRoomItem(view: SimpleRankItemView, roomInfo: RankRoomInfo?, noBackground: Boolean) {
            // Room rows show the room name in the nickname slot and a gift image beside the score.
            view.info = roomInfo
            roomInfo ?: return
            applyRankNumber(view, roomInfo.rank)

            // 设置头像
            view.avatar?.setAvatar(roomInfo.avatar)

            // 设置房间名称
            view.nickName?.setText(roomInfo.roomName)

            // 设置分数
            view.scoreIcon?.setVisibleIf(true)
            // INVISIBLE rather than gone, so the number background still takes its space in the
            // layout.
            view.numberBg?.visibility = View.INVISIBLE
            if (noBackground) {
                view.setBackgroundResource(0)
            } else {
                // Alternating rows: odd ranks get no background and even ranks get the translucent
                // rounded one, so rank 1 is plain and rank 2 is shaded.
                view.setBackgroundResource(if (roomInfo.rank % 2 != 0) 0 else R.drawable.bg_1affffff_radius_7dp)
            }
            view.scoreIcon?.loadImage(roomInfo.giftId)

            if (TextUtils.isEmpty("")) {
                // 使用大数值格式化
                view.scoreText?.text = NumberDisplayUtils.formatCount(roomInfo.score ?: 0)
            } else {
                view.scoreText?.text = NumberDisplayUtils.formatCountWithPrefix(roomInfo.score ?: 0, "")
            }
        }

        /**
         * 绑定用户排行信息
         */
        fun bindMedalUserInfo(
            view: SimpleRankItemView, userInfo: RankUserInfo?,
            noBackground: Boolean
        ) {
            view.info = userInfo
            userInfo ?: return
            // Medal rows draw the rank as a large number (23sp) in its rank color instead of the
            // icon style.
            applyRankNumber(view, userInfo.rank, true, 23f)
            //设置头像和头像框
            when (userInfo.rank) {
                // Ranks 1 to 3 pass null as head wear, so the rank frame in rankIcon takes the
                // place of the user's own frame, and the nickname takes the same color as the rank
                // number.
                1 -> {
                    view.avatar?.applyAvatarFrame(userInfo.avatar, null)
                    view.rankIcon?.setImageResource(R.drawable.ui_touxiangkuang_jin)
                    view.rankIcon?.setVisibleIf(true)
                    view.nickName?.setTextColor(0xFFF8E155.toInt())
                }
                2 -> {
                    view.avatar?.applyAvatarFrame(userInfo.avatar, null)
                    view.rankIcon?.setImageResource(R.drawable.ui_touxiangkuang_yin)
                    view.rankIcon?.setVisibleIf(true)
                    view.nickName?.setTextColor(0xFFA2D7E9.toInt())
                }
                3 -> {
                    view.avatar?.applyAvatarFrame(userInfo.avatar, null)
                    view.rankIcon?.setImageResource(R.drawable.ui_touxiangkuang_tong)
                    view.rankIcon?.setVisibleIf(true)
                    view.nickName?.setTextColor(0xFFA8785A.toInt())
                }
                else -> {
                    // Other ranks keep the user's head wear; rankIcon is hidden and its image
                    // cleared, so a frame from an earlier top-three bind does not show.
                    view.avatar?.applyAvatarFrame(userInfo.avatar, userInfo.headWear)
                    // 其余名次：白色文字，不显示排名头像框
                    view.nickName?.setTextColor(Color.WHITE)
                    view.rankIcon?.setVisibleIf(false)
                    view.rankIcon?.setImageResource(0)
                }
            }
            // 设置昵称
            view.nickName?.let { nickName ->
                nickName.setNick(userInfo.toNickNameViewFromRank())
            }
            // The gift icon sits inside a black circle, and CENTER_INSIDE keeps the image within
            // that circle.
            view.scoreIcon?.setVisibleIf(true)
            view.scoreIcon?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            view.scoreIcon?.setBackgroundResource(R.drawable.bg_000000_circle)
            view.scoreIcon?.loadImage(userInfo.giftId)
            view.numberBg?.visibility = View.INVISIBLE
            if (noBackground) {
                view.setBackgroundResource(0)
            } else {
                // Shading is on (rank - 1) % 2 == 0, so rank 1 gets the dark rounded background
                // and rank 2 none: the reverse of the room row parity above.
                view.setBackgroundResource(if ((userInfo.rank - 1) % 2 == 0) R.drawable.bg_262626_radius_7dp else 0)
            }
            view.nickName?.let { nickName ->
                val sexRes = NumberDisplayUtils.getSexIconRes(userInfo.sex)
                ViewTintHelper.setEndDrawable(nickName.nickText, sexRes, true)
            }
            if (TextUtils.isEmpty("")) {
                // 使用大数值格式化
                view.scoreText?.text = NumberDisplayUtils.formatCount(userInfo.score ?: 0)
            } else {
                view.scoreText?.text = NumberDisplayUtils.formatCountWithPrefix(userInfo.score ?: 0, "")
            }
        }
    }

    /**
     * Each child comes from findViewById, so a field stays null when the inflated layout lacks
     * that id, and every binder uses safe calls on them.
     */
    val numberBg: ImageView?
    val numberImage: ImageView?
    val rankIcon: ImageView?
    val numberText: TextView?
    val avatar: UICircleAvatarView?
    val nickName: NickNameView?
    val scoreText: TextView?
    val scoreIcon: ImageView?
    val actionButton: TextView?
    var info: BaseRankInfo? = null

    /**
     * Inflation must run before the lookups, because findViewById searches the children attached
     * by this call.
     */
    init {
        View.inflate(context, R.layout.layout_simple_rank_item, this)
        numberBg = findViewById(R.id.numberBgView)
        numberImage = findViewById(R.id.numberImageView)
        rankIcon = findViewById(R.id.rankView)
        numberText = findViewById(R.id.numberView)
        avatar = findViewById(R.id.avatarView)
        nickName = findViewById(R.id.textView)
        findViewById<TextView>(R.id.promptTextView)
        scoreText = findViewById(R.id.scoreView)
        scoreIcon = findViewById(R.id.scoreIconView)
        actionButton = findViewById(R.id.btnAction)
    }

    /**
     * Member binder for room rows whose score slot shows either the total value or the gap to the
     * row above.
     */
    fun bindRoomInfo(roomInfo: RankRoomInfo?, showSubScore: Boolean) {
        info = roomInfo
        roomInfo ?: return
        applyRankNumber(this, roomInfo.rank)

        // 设置头像
        avatar?.let { avatarView ->
            avatarView.applyAvatarFrame(roomInfo.avatar, roomInfo.headWear)
        }

        // 设置房间名称
        nickName?.setText(roomInfo.roomName)

        // 设置分数：showSubScore false 显示总魅力值，true 显示距离上一名或冠军标识
        scoreText?.let {
            if (showSubScore) {
                // 显示距离上一名的分数，第一名显示"冠军"
                if (roomInfo.rank == 1) {
                    it.text = "冠军"
                } else {
                    val subScore = roomInfo.subScore ?: 0
                    it.text = NumberDisplayUtils.formatDistanceToPrevious(subScore)
                }
            } else {
                // With showSubScore false the total score goes through formatCharmValue instead of
                // formatCount.
                it.text = NumberDisplayUtils.formatCharmValue(roomInfo.score ?: 0)
            }
        }
    }

    /**
     * 绑定动态礼物信息
     * @param info 数据
     * @param prefix 积分文案前缀（如"送出"）
     * @param hideIcon 是否隐藏前三名图标
     * @param showAction 是否显示操作按钮
     */
    fun bindDynamicGiftInfo(
        info: RankDynamicGiftInfo?,
        prefix: String,
        hideIcon: Boolean,
        showAction: Boolean
    ) {
        // Same contract as the companion binders: info is updated first and a null record stops
        // the bind.
        this.info = info
        info ?: return

        // 根据排名显示对应的图标（仅前三名）
        val medalBgRes = intArrayOf(
            R.drawable.icon_hg1,  // 第一名
            R.drawable.icon_hg2,  // 第二名
            R.drawable.icon_hg3   // 第三名
        )

        val isTopThree = (info.rank in 1..3)
        val rankText = numberText
        val bgView = numberBg
        val iconView = numberImage
        // 设置排名图标
        if (isTopThree && !hideIcon) {
            // The badge replaces both the number background and the text; the background is made
            // INVISIBLE, not gone, so the slot keeps its size.
            bgView?.visibility = View.INVISIBLE
            iconView?.setVisibleIf(true)
            iconView?.setImageResource(medalBgRes[info.rank - 1])
            rankText?.setVisibleIf(false)
        } else {
            bgView?.setVisibleIf(true)
            iconView?.setGone()
            iconView?.setImageResource(R.drawable.ic_xueji)
            rankText?.setVisibleIf(true)
            // Without a badge the rank goes through applyRankNumber, so ranks of 0 or below show
            // the unranked label.
            applyRankNumber(this, info.rank)
        }

        // 设置头像和头像框
        this.avatar?.applyAvatarFrame(info.avatar, info.headWear)

        // 设置昵称
        nickName?.let { nickName ->
            nickName.setNick(info.toNickNameViewFromRank())
            val sexRes = NumberDisplayUtils.getSexIconRes(info.sex)
            ViewTintHelper.setEndDrawable(nickName.nickText, sexRes, true)
        }
        // 设置礼物图标
        scoreIcon?.setVisibleIf(true)
        scoreIcon?.loadImage(info.giftId)

        // The action button and the score are shown in turn: showAction true hides scoreText and
        // scoreIcon, overriding the setVisibleIf(true) above, and false hides the button.
        actionButton?.setVisibleIf(showAction)
        scoreText?.setVisibleIf(!showAction)
        scoreIcon?.setVisibleIf(!showAction)
        // 设置积分
        if (TextUtils.isEmpty(prefix)) {
            // The score here comes from num rather than score, with a null num shown as 0.
            scoreText?.text = NumberDisplayUtils.formatCount(info.num?:0)
        } else {
            scoreText?.text = NumberDisplayUtils.formatCountWithPrefix(info.num?:0, prefix)
        }

    }

    /**
     * Level rows reuse the badge and nickname logic of bindDynamicGiftInfo, but show the score as
     * level text with no gift icon.
     */
    @SuppressLint("SetTextI18n")
    fun bindTalrotoInfo(
        info: RankTalrotoInfo?,
        hideIcon: Boolean,
        showAction: Boolean
    ) {
        this.info = info
        info ?: return

        // 根据排名显示对应的图标（仅前三名）
        val medalBgRes = intArrayOf(
            R.drawable.icon_hg1,  // 第一名
            R.drawable.icon_hg2,  // 第二名
            R.drawable.icon_hg3   // 第三名
        )

        val isTopThree = info.rank in 1..3

        val rankText = numberText
        val bgView = numberBg
        val iconView = numberImage
        // 设置排名图标
        if (isTopThree && !hideIcon) {
            bgView?.visibility = View.INVISIBLE
            iconView?.setVisibleIf(true)
            iconView?.setImageResource(medalBgRes[info.rank - 1])
            rankText?.setVisibleIf(false)
        } else {
            bgView?.setVisibleIf(true)
            iconView?.setGone()
            iconView?.setImageResource(R.drawable.ic_xueji)
            rankText?.setVisibleIf(true)
            applyRankNumber(this, info.rank)
        }

        // 设置头像和头像框
        this.avatar?.applyAvatarFrame(info.avatar, info.headWear)

        // 设置昵称
        nickName?.let { nickName ->
            nickName.setNick(info.toNickNameViewFromRank())
            val sexRes = NumberDisplayUtils.getSexIconRes(info.sex)
            ViewTintHelper.setEndDrawable(nickName.nickText, sexRes, true)
        }

        // The same choice between button and score as in bindDynamicGiftInfo; scoreIcon is never
        // given an image here, only a visibility.
        actionButton?.setVisibleIf(showAction)

        scoreText?.setVisibleIf(!showAction)
        scoreIcon?.setVisibleIf(!showAction)
        // 设置积分
        scoreText?.setTextColor(0xFFF8E155.toInt())
        // The one-argument setTextSize uses sp, which matches the 14sp used elsewhere in this row.
        scoreText?.setTextSize(14f)
        scoreText?.text = "${info.score}级"
    }

    /** Receiver form of [Companion.bindUserInfo], as the list screens call it. */
    fun bindUserInfo(userInfo: RankUserInfo?, prefix: String = "", zeroText: String? = "") =
        Companion.bindUserInfo(this, userInfo, prefix, zeroText)
}
