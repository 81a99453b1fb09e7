/*
 * A horizontal row showing a user's avatar and name, with either a follow button or a quick-gift
 * button depending on the relation. setUserInfo must be called first; until then the avatar and
 * gift clicks only show a toast, and the follow click shows a toast and still reports tracking.
 * Following goes through FriendManager on an io thread. On success it calls setRelation(1), which
 * swaps the follow button for the gift layout if a gift id is cached in GiftCache. Gift sends are
 * reported back through onPostGiftAction, which is cleared on detach.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UILinearLayout
import app.gift.GiftCache
import app.gift.GiftSender2
import app.avatar.loadImage
import app.story.RoomManager
import app.format.FriendManager
import app.format.getDisplayName
import app.util2.ToastUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@SuppressLint("ResourceType")
class FollowGuideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : UILinearLayout(context, attrs, defStyle) {

    //trackType字段用于统计上报
    var trackType = -1

    private val avatarView: ImageView?
    private val nameView: TextView?
    private val giftLayout: View?
    private val giftImage: ImageView?
    private val giftAmount: TextView?
    private val followButton: View?
    private var currentUser: SimpleUser? = null
    /**
     * Index 0 of this array reads android:text and index 1 reads android:hint, and the lookups
     * below depend on that order.
     */
    val attrsDefault = intArrayOf(android.R.attr.text, android.R.attr.hint)

    var onPostGiftAction: ((SimpleUser, SimpleUser, GiftInfo, Int) -> Unit)? = null

    init {
        View.inflate(context, R.layout.layout_follow_guide, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.nameView)
        val hintView: TextView? = findViewById(R.id.hintView)
        val labelView: TextView? = findViewById(R.id.labelView)
        giftLayout = findViewById(R.id.giftLayout)
        giftImage = findViewById(R.id.gift_image)
        giftAmount = findViewById(R.id.gift_amount)
        followButton = findViewById(R.id.btn_follow)

        // android:text fills the hint view and android:hint fills the label view. getString
        // returns null when the attribute is absent.
        context.obtainStyledAttributes(attrs, attrsDefault).run {
            hintView?.text = getString(0)
            labelView?.text = getString(1)
            recycle()
        }

        followButton?.setClickDebouncedDelay(100) {
            currentUser?.let {
                val roomId = RoomManager.roomNo
                // On success the relation is set to 1, which hides the follow button. Errors are
                // only printed, so the button stays shown.
                FriendManager.follow(it.id, roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ setRelation(1) }, { error -> error.printStackTrace() })
            }?: ToastUtil.showToastIfReady("用户不存在")
            // 埋点上报
            TrackingReporter.reportType(trackType)
        }

        // The gift click always reports tracking type 2, not trackType, even when nothing is sent.
        giftLayout?.setClickDebouncedDelay(100) {
            val user = currentUser
            if (user == null) {
                ToastUtil.showToastIfReady("用户不存在")
            } else {
                // The gift offered is whichever id GiftCache.gameIdCache holds. A null or empty
                // id, or an id with no GiftInfo, ends in a failure toast.
                val giftId = GiftCache.gameIdCache
                val giftInfo = if (giftId.isNullOrEmpty()) null else GiftCache.findGiftInfo(giftId)
                if (giftInfo == null) {
                    ToastUtil.showToastIfReady("礼物信息获取失败！")
                } else {
                    // 发礼物
                    GiftSender2.sendGiftInfo(
                        giftInfo = giftInfo,
                        sendCount = 1,
                        sendTo = listOf(user),
                        showGiftScene = ShowGiftScene.All,
                        sendGiftScene = SendGiftScene.GAME_RESULT_QUICK,
                        callback = { _, receive, _ -> onPostGiftAction?.invoke(receive.fromUser, user, giftInfo, receive.count) }
                    )
                }
            }

            // 埋点上报
            TrackingReporter.reportType(2)
        }

        avatarView?.setClickDebouncedDelay(100) {
            currentUser?.let {
                UserDetailLauncher.openFromContext(context, ChatOne(it.avatar, it.nickname, it.id))
            } ?: ToastUtil.showToastIfReady("用户不存在")
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing here means a gift send that completes after detach invokes no callback.
        onPostGiftAction = null //释放回调
        super.onDetachedFromWindow()
    }

    fun setRelation(value: Int) {
        // Relations 1 and 2 hide the follow button and may show the gift. Any other value, e.g. 0,
        // shows the follow button and hides the gift.
        val showFollow = value != 1 && value != 2

        followButton?.setVisibleIf(showFollow)

        if (showFollow) {
            giftLayout?.setVisibleIf(false)
        } else {
            //若缓存了礼物数据，则展示礼物信息
            val giftId = GiftCache.gameIdCache
            // This is the same lookup the gift click uses, so the gift shown is the one a click
            // would send.
            val giftInfo = if (giftId.isNullOrEmpty()) null else GiftCache.findGiftInfo(giftId)
            giftLayout?.setVisibleIf(giftInfo != null)
            if (giftInfo != null) {
                giftLayout?.visibility = View.VISIBLE

                giftImage?.loadImage(giftInfo.id)

                giftAmount?.text = giftInfo.getPriceFmt()
            } else {
                giftLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the user that all click handlers act on. It does not change the relation, so
     * setRelation must be called separately.
     */
    fun setUserInfo(user: SimpleUser) {
        currentUser = user
        GlideImageUtils.loadImage(context, user.avatar, avatarView)
        nameView?.text = user.getDisplayName()
    }

    fun updateRelation(relation: Int, userId: String?) {
        // Calls with a null or empty id, or for a different user, leave this row unchanged.
        if (!userId.isNullOrEmpty() && currentUser?.id == userId) setRelation(relation)
    }
}
