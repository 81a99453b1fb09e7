/*
 * Shows one top-ranked entry as an avatar with frame, a rank image, a nickname and a score, inside
 * a vertical LinearLayoutCompat. The init block inflates a layout chosen by a styleable attribute
 * and looks up the child views once, and the bind methods then write into those views. Each bind
 * method takes one kind of ranking record. A null record only sets placeholder text and returns.
 * Otherwise the record is stored in its matching property and the views are filled. A bind call
 * changes only its own property and the views it sets, so values from earlier calls stay in place.
 */
package com.zenmelin.oao.module.home.rank

import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.GiftRankResponse
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.http.result.StoryRankResponse
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.widget.UICircleAvatarView
import viewext.setDrawableLeft
import viewext.setDrawableRight

class RankTopAvatarView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Set only by bindUser. A null argument or any other bind method leaves it unchanged.
     */
    var user: RankUserInfo? = null
        private set

    /**
     * Written by both bindGiftRankUser and bindGiftRankPosition, so it holds the user from
     * whichever of them last ran with a non-null user.
     */
    var giftRankUser: GiftRankResponse.User? = null
        private set

    var rankItem: StoryRankResponse.RankItem? = null
        private set

    var roomItem: RankRoomInfo? = null
        private set

    var liveUser: Defined.User? = null
        private set

    private val rankView: ImageView
    private val avatarView: UICircleAvatarView
    private val nickname: TextView
    private val scoreView: TextView
    /**
     * Nullable because the inflated layout may lack an icon child. Only bindGiftRankPosition reads
     * it, and it does so through a safe call.
     */
    private var iconView: ImageView?

    init {
        // a is null when context is null, so every later use goes through a safe call. The finally
        // block below recycles it after the rank image is read.
        val a = context?.obtainStyledAttributes(attrs, R.styleable.RankTopAvatarView)
        // styleable index 0: layout to inflate, index 1: rank image
        View.inflate(
            context, a?.getResourceId(0, R.layout.layout_rank_top_avatar) ?: R.layout.layout_rank_top_avatar, this
        )
        orientation = VERTICAL

        rankView = findViewById(R.id.rankView)
        avatarView = findViewById(R.id.avatarView)
        nickname = findViewById(R.id.nickname)
        scoreView = findViewById(R.id.scoreView)
        iconView = findViewById(R.id.icon)

        try {
            // Index 1 defaults to 0, and setImageResource(0) sets no image, so without the
            // attribute the rank image starts empty.
            a?.getResourceId(1, 0)?.let { rankView.setImageResource(it) }
        } finally {
            a?.recycle()
        }
    }

    /**
     * Rank 1 to 3 picks the matching abc_rank_no drawable, and any other rank gives resource 0 and
     * so no image. A null score counts as 0. An empty textLabel shows the plain formatted count,
     * and a non-empty one is passed as the prefix to formatCountWithPrefix.
     */
    fun bindUser(user: RankUserInfo?, textLabel: String = "") {
        if (user == null) {
            this.nickname.text = "虚位以待"
            return
        }
        this.user = user
        this.avatarView.setAvatarAndFrame(user.avatar, user.headWear)
        this.rankView.setImageResource(when (user.rank) {
            1 -> R.drawable.abc_rank_no1
            2 -> R.drawable.abc_rank_no2
            3 -> R.drawable.abc_rank_no3
            else -> 0
        })
        this.nickname.text = user.nickname
        if (TextUtils.isEmpty(textLabel)) {
            this.scoreView.text = NumberDisplayUtils.formatCount(user.score ?: 0)
        } else {
            this.scoreView.text = NumberDisplayUtils.formatCountWithPrefix(user.score ?: 0, textLabel)
        }
    }

    fun bindGiftRankUser(user: GiftRankResponse.User?, textLabel: String = "") {
        if (user == null) {
            this.nickname.text = "虚位以待"
            return
        }
        this.giftRankUser = user
        // Both arrays are indexed by rank minus one, so rank 1 uses element 0 and rank 3 uses
        // element 2. A null rank or one outside 1..3 keeps the image and text colors the views
        // already had.
        val borderColor = intArrayOf(R.drawable.ui_touxiangkuang_jin, R.drawable.ui_touxiangkuang_yin, R.drawable.ui_touxiangkuang_tong)
        val textColor = intArrayOf(0xfff8e155.toInt(), 0xffa2d7e9.toInt(), 0xffa87f5a.toInt())
        avatarView.setAvatarAndFrame(user.avatar, user.headWear)
        user.rank?.let {
            if (it in 1..3) {
                rankView.setImageResource(borderColor[it - 1])
                nickname.setTextColor(textColor[it - 1])
                scoreView.setTextColor(textColor[it - 1])
            }
        }
        this.nickname.text = user.nickName
        // Puts the sex icon to the right of the nickname.
        nickname.setDrawableRight(NumberDisplayUtils.getSexIconRes(user.sex), false)
        if (TextUtils.isEmpty(textLabel)) {
            this.scoreView.text = NumberDisplayUtils.formatCount(user.score ?: 0)
        } else {
            this.scoreView.text = NumberDisplayUtils.formatCountWithPrefix(user.score ?: 0, textLabel)
        }
    }

    /**
     * With secondType set, the score line shows textLabel as-is when it is non-empty. Otherwise it
     * shows subNumber formatted, and subNumber must then be non-null because of the !! unwrap.
     * Without secondType, user.score is formatted. The frame argument is an empty string.
     */
    fun bindRoomItem(user: RankRoomInfo?, secondType: Boolean = false, textLabel: String = "", subNumber: Int? = 0) {
        if (user == null) {
            this.nickname.text = "虚位以待"
            return
        }
        this.roomItem = user
        this.avatarView.setAvatarAndFrame(user.avatar,"")
        this.rankView.setImageResource(when (user.rank) {
            1 -> R.drawable.abc_rank_no1
            2 -> R.drawable.abc_rank_no2
            3 -> R.drawable.abc_rank_no3
            else -> 0
        })

        this.nickname.text = user.roomName
        if (secondType) {
            if (TextUtils.isEmpty(textLabel)) {
                this.scoreView.text = NumberDisplayUtils.formatCount(subNumber!!)
            } else {
                this.scoreView.text = textLabel
            }
        } else {
            this.scoreView.text = NumberDisplayUtils.formatCount(user.score)
        }
    }

    /**
     * The rank image comes from range, not from the record. For example, range 2 shows
     * abc_rank_no2 and range 4 clears the image.
     */
    fun bindLiveUser(user: Defined.User?, range: Int) {
        if (user == null) {
            this.nickname.text = "虚位以待"
            return
        }
        this.liveUser = user
        this.avatarView.setAvatarAndFrame(user.avatar, user.headWear)
        this.rankView.setImageResource(when (range) {
            1 -> R.drawable.abc_rank_no1
            2 -> R.drawable.abc_rank_no2
            3 -> R.drawable.abc_rank_no3
            else -> 0
        })

        this.nickname.text = user.nickName
        // Sets all four compound drawables, so any left, top or bottom drawable is cleared, and
        // only the right one shows the sex icon.
        this.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, NumberDisplayUtils.getSexIconRes(user.sex), 0)
        this.scoreView.text = NumberDisplayUtils.formatCount(user.score)
    }

    fun bindStoryRank(user: StoryRankResponse.RankItem?, textLabel: String = "") {
        if (user == null) {
            this.nickname.text = "虚位以待"
            return
        }
        this.rankItem = user
        this.avatarView.setAvatarAndFrame(user.user?.avatar, user.user?.headWear)
        val borderColor = intArrayOf(R.drawable.ic_story_jin, R.drawable.ic_story_yin, R.drawable.ic_story_tong)
        val textDrawables = intArrayOf(R.drawable.icon_big_1, R.drawable.icon_big_2, R.drawable.icon_big_3)
        val textColor = intArrayOf(0xfff8e155.toInt(), 0xffa2d7e9.toInt(), 0xffa87f5a.toInt())
        // For rank 2, element 1 of each array is used: ic_story_yin as the rank image, icon_big_2
        // left of the score and the second color on the nickname. The score color is never changed
        // here.
        user.rank?.let {
            if (it in 1..3) {
                rankView.setImageResource(borderColor[it - 1])
                scoreView.setDrawableLeft(textDrawables[it - 1], false)
                nickname.setTextColor(textColor[it - 1])
            }
        }
        this.nickname.text = user.user?.nickName
        // A missing inner user or sex falls back to 2 before the icon lookup.
        nickname.setDrawableRight(NumberDisplayUtils.getSexIconRes(user.user?.sex ?: 2), false)
        if (TextUtils.isEmpty(textLabel)) {
            this.scoreView.text = NumberDisplayUtils.formatCount(user.score ?: 0)
        } else {
            this.scoreView.text = NumberDisplayUtils.formatCountWithPrefix(user.score ?: 0, textLabel)
        }
        // Of all the bind methods, only this one sets the score view's visibility.
        scoreView.visibility = View.VISIBLE
    }

    /**
     * Works like bindGiftRankUser, except that the position comes from range instead of user.rank,
     * the score text is not formatted and there is no textLabel.
     */
    fun bindGiftRankPosition(user: GiftRankResponse.User?, range: Int) {
        if (user == null) {
            this.nickname.text = "虚位以待"
            return
        }
        this.giftRankUser = user
        val borderColor = intArrayOf(R.drawable.ui_touxiangkuang_jin, R.drawable.ui_touxiangkuang_yin, R.drawable.ui_touxiangkuang_tong)
        val textColor = intArrayOf(0xfff8e155.toInt(), 0xffa2d7e9.toInt(), 0xffa87f5a.toInt())
        avatarView.setAvatarAndFrame(user.avatar, user.headWear)
        if (range in 1..3) {
            rankView.setImageResource(borderColor[range - 1])
            nickname.setTextColor(textColor[range - 1])
            scoreView.setTextColor(textColor[range - 1])
        }
        this.nickname.text = user.nickName
        nickname.setDrawableRight(NumberDisplayUtils.getSexIconRes(user.sex), false)
        // The raw score is shown without NumberDisplayUtils formatting.
        this.scoreView.text = user.score.toString()
        // Skipped when the inflated layout has no view with id icon.
        iconView?.let {
            GlideImageUtils.loadImageNoPlaceholder(it, user.icon)
        }
    }

}
