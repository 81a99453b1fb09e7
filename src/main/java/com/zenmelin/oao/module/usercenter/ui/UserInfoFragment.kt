/*
 * Builds the detail tab of a user profile from a UserResponse.DetailResponse passed in the
 * fragment arguments under "user_info", plus an "is_self" flag. bindData reads those arguments,
 * fills the header texts, then asks the presenter (through its MessageView methods) for the
 * sections, keyed by the user id. Results come back through the UserCenterView callbacks, and each
 * callback rebuilds one content row (gift wall, relationships, guardians, moment pictures, groups)
 * from views created in code. setupWidgets wires the section headers to list screens, and EventBus
 * events re-request single sections.
 */
package com.zenmelin.oao.module.usercenter.ui

import com.zenmelin.oao.ktx.dpToPxFloat
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.GiftWallWearInfo
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.family.GroupFragmentActivity
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.relationship.ui.RelationshipListActivity
import com.zenmelin.oao.module.usercenter.GuardRankingActivity
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UICircleAvatarView
import com.makeramen.roundedimageview.RoundedImageView
import com.plugin.anim.render.UIAnimatableView

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.base.MvpFragment
import app.base2.LifecycleView
import app.contract.MessageView
import app.contract.UserCenterView
import app.event2.DynamicRefreshCountEvent
import app.event2.WallGiftChangedEvent
import app.format.FriendManager
import app.format.getGuardianDisplayName
import app.relation.RelationTypes
import app.chat.mapper.toSimpleUser
import app.util.AppUtils
import app.avatar.applyAvatarFrame
import app.avatar.applyFontColor
import app.avatar.loadAnimatable
import app.avatar.loadBackground
import app.avatar.loadImage
import app.decoration.ViewActionFunction
import app.usercenter.dynamic.RelationshipClickHandler
import usercenter.GiftWallPresenter
import drawable.DividerDrawable

/**
 * 用户主页-详细信息
 */
@SuppressLint("SetTextI18n")
class UserInfoFragment : MvpFragment<LifecycleView>(), UserCenterView {

    companion object {
    }

    /**
     * Profile data read by every click handler and callback. It stays null until bindData reads
     * the arguments, and it is public, so other code can replace it before calling
     * updateHeaderInfo.
     */
    var userDetail: UserResponse.DetailResponse? = null

    private var signView: TextView? = null

    private var gameCountView: TextView? = null

    /**
     * Set from "is_self". When true, the free-guard tip is always hidden, and the flag is
     * forwarded to the guard ranking and moment list screens.
     */
    private var isSelfPage = false

    var dynamicTitleView: TextView? = null

    private var dynamicContentLayout: LinearLayout? = null

    private var guardTipsView: View? = null

    private var guardContentLayout: LinearLayout? = null

    private var recentGiftLayout: LinearLayout? = null
    private var recentGiftContent: LinearLayout? = null
    /**
     * Badge for the gift wall level; it is made visible only when the worn wall info has a
     * positive id.
     */
    private var giftWallLevelView: ImageView? = null

    private var relationLayout: LinearLayout? = null
    private var relationContent: LinearLayout? = null

    private var groupTitleView: TextView? = null
    private var groupContentLayout: LinearLayout? = null

    /**
     * Only looks up and caches the section views; their text and children are filled later by
     * bindData and the presenter callbacks, and each later use goes through a safe call.
     */
    override fun initViews(view: View) {
        view.findViewById<TextView>(R.id.guard_title)
        guardTipsView = view.findViewById(R.id.guard_tips)
        guardContentLayout = view.findViewById(R.id.guard_content)
        dynamicTitleView = view.findViewById(R.id.dynamic_title)
        dynamicContentLayout = view.findViewById(R.id.dynamic_content)

        relationLayout = view.findViewById(R.id.relation_layout)
        relationContent = view.findViewById(R.id.relation_content)

        recentGiftLayout = view.findViewById(R.id.recent_gift_layout)
        recentGiftContent = view.findViewById(R.id.recent_gift_content)
        giftWallLevelView = view.findViewById<ImageView>(R.id.gift_wall_level_view)

        groupTitleView = view.findViewById(R.id.group_title)
        groupContentLayout = view.findViewById(R.id.group_content)
        signView = view.findViewById(R.id.signView)
        gameCountView = view.findViewById(R.id.text02)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    /**
     * Reads the arguments each time it runs, so it replaces any earlier userDetail. With no
     * "user_info" parcel it stops before touching the header or the presenter.
     */
    override fun bindData() {
        userDetail = arguments?.getParcelable("user_info")
        isSelfPage = arguments?.getBoolean("is_self") ?: false
        if (userDetail == null) return
        updateHeaderInfo()
        // The presenter requests run only when the user id is non-null; all of them use that same
        // id, and their answers arrive later through the callbacks below.
        userDetail?.user?.id?.let { userId ->
            (presenter as MessageView?)?.apply {
                showWarning(userId)
                showTip(userId)
                showError(userId)
                showInfo(userId)
                showHint(userId)
            }
        }
    }

    /**
     * May be called again after userDetail changes; a null detail leaves the current texts. The
     * game count is compacted by AppHelper and suffixed with 局. The group title shows the count in
     * full-width parentheses only when it is positive, so groupCount 3 gives 群组（3）, while 0 gives
     * 群组.
     */
    fun updateHeaderInfo() {
        val detail = userDetail ?: return
        signView?.text = detail.user?.signStr?.trim()
        gameCountView?.text = "${AppHelper.formatCompactNumber(detail.gameTotal.toLong())}局"

        if (detail.groupCount > 0) {
            groupTitleView?.text = "群组（${detail.groupCount}）"
        } else {
            groupTitleView?.text = "群组"
        }
    }

    /**
     * The handlers read userDetail at click time, not at setup, so they use whatever bindData
     * stored last. A null detail makes the guard, moment and group clicks do nothing.
     */
    override fun setupWidgets() {
        view?.findViewById<View>(R.id.guard_layout)?.setDelayClickListener {
            userDetail?.let { detail ->
                val intent = Intent(requireContext(), GuardRankingActivity::class.java)
                intent.putExtra("detail", detail)
                intent.putExtra("isSelfPage", isSelfPage)
                // Request code 100 is matched in onActivityResult, which updates the free-guard
                // tip from the ranking screen's result.
                startActivityForResult(intent, 100)
            }
        }

        view?.findViewById<View>(R.id.dynamic_layout)?.setDelayClickListener {
            userDetail?.let {
                val ctx = requireContext()
                val intent =
                    Intent(ctx, UserDynamicListActivity::class.java).putExtra("self", isSelfPage)
                        .putExtra("detail", it)
                ctx.startActivity(intent)
            }
        }

        view?.findViewById<View>(R.id.group_list_layout)?.setDelayClickListener {
            userDetail?.let { detail ->
                val ctx = requireContext()
                val bundle = Bundle()
                // The list title puts the name resolved by FriendManager (remark or nickname) in
                // quotes, followed by 的群.
                bundle.putString(
                    "title",
                    "\"${detail.user?.let { user ->
                        FriendManager.resolveRemark(user.id, user.nickname)
                    }}\"的群"
                )
                bundle.putString("targetUid", detail.user?.id.toString())
                GroupFragmentActivity.start(ctx, "CREATED_GROUP_LIST", bundle)
            }
        }

        // Unlike the guard, moment and group handlers, this one starts the list even when no user
        // is known, passing null in that case.
        relationLayout?.setDelayClickListener {
            RelationshipListActivity.start(
                requireContext(),
                userDetail?.user?.toSimpleUser()
            )
        }

        recentGiftLayout?.setDelayClickListener {
            // Uses mActivity as the context, and returns before building the intent when no user
            // is known.
            val context = mActivity
            val user = userDetail?.user?.toSimpleUser() ?: return@setDelayClickListener
            val intent = Intent(context, WallGiftListActivity::class.java)
            intent.putExtra("user", user)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_info
    }

    override fun getPageName(): String {
        return "UserInfoFragment"
    }

    /**
     * The GiftWallPresenter created here is the object that bindData and the event handlers cast
     * to MessageView.
     */
    override fun createPresenter(): LifecycleView {
        return GiftWallPresenter(this)
    }

    /**
     * When info is null, the row is cleared and the level badge hidden, whatever the success flag;
     * on failure with info present, the current row is kept. On success the row is rebuilt with
     * one 47dp image per item, loaded from the item's giftId.
     */
    override fun onGiftWallWear(
        success: Boolean, info: GiftWallWearInfo?
    ) {
        if (!success || info == null) {
            if (info == null) {
                recentGiftContent?.removeAllViews()
                giftWallLevelView?.visibility = View.GONE
            }
            return
        }
        recentGiftContent?.removeAllViews()
        giftWallLevelView?.visibility = if (info.id > 0) View.VISIBLE else View.GONE
        giftWallLevelView?.setImageResource(
            when (info.wallLevel) {
                0 -> R.drawable.ic_alats_gr_xg
                1 -> R.drawable.ic_alats_gr_ry
                2 -> R.drawable.ic_alats_gr_cc
                3 -> R.drawable.ic_alats_gr_yh
                in 4..Int.MAX_VALUE -> R.drawable.ic_alats_gr_cq
                else -> 0
            }
        )
        info.items.forEach {
            val content = recentGiftContent ?: return@forEach
            val context = requireContext()
            val avatar = it.giftId
            val isRounded = false
            val size = dpToPx(47)

            // Each item gets its own vertical LinearLayout with a DividerDrawable of height 5.0F
            // between children; here it holds only the image.
            val frameLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = DividerDrawable(0, height = 5.0F)
            }

            // Because isRounded is fixed to false, the plain ImageView branch is taken.
            val avatarView: android.widget.ImageView = if (isRounded) {
                CircleImageView(context)
            } else {
                android.widget.ImageView(context)
            }

            val params = LinearLayout.LayoutParams(size, size)
            avatarView.layoutParams = params

            avatarView.loadImage(avatar)

            frameLayout.addView(avatarView)

            content.addView(frameLayout)
        }
    }

    /**
     * Normally ignores a non-refresh page or a null or empty list, keeping the current row. When
     * AppController reports a local environment, the row is always cleared and refilled, even on a
     * non-refresh page or an empty list.
     */
    override fun onListResult(
        refresh: Boolean, items: List<Any>?
    ) {
        @Suppress("UNCHECKED_CAST") val list = items as List<Relationship>?
        val isPreviewEnabled = AppController.get().isLocalEnv
        if ((!refresh || list == null || list.isEmpty()) && !isPreviewEnabled) return
        val content = relationContent ?: return
        content.removeAllViews()

        list?.forEach { relationship ->
            val context = requireContext()
            val currentUserId = userDetail?.user?.id
            // A new RelationshipClickHandler is created for each item and attached with a 350 ms
            // debounce.
            val clickHandler = RelationshipClickHandler(this)
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_user_relationship, null, false)
            itemView.setClickDebouncedDelay(350L, clickHandler)
            val backView = itemView.findViewById<ImageView>(R.id.backView)
            val topView = itemView.findViewById<TextView>(R.id.topView)
            val ringView = itemView.findViewById<UIAnimatableView>(R.id.ringView)
            val avatarView = itemView.findViewById<UICircleAvatarView>(R.id.avatarView)
            val nameView = itemView.findViewById<TextView>(R.id.nameView)
            backView.loadImage(relationship.loveCard, "profile_bg")
            topView.loadBackground(relationship.loveCard, "profile_title", "profile_title")
            topView.applyFontColor(relationship.loveCard, -1)
            ringView.loadAnimatable(relationship.ringWear?.metaId)
            // show the other side of the relationship, not the profile owner
            val brief = listOf(relationship.user1, relationship.user2)
                .firstOrNull { it.id != currentUserId } ?: relationship.user1
            // If no user differs from the profile id, firstOrNull yields null and user1 is shown.
            avatarView.applyAvatarFrame(brief.avatar, null)
            nameView.text = brief.nickname
            // The title joins the relation type name, " LV" and the love level, e.g. a name
            // followed by " LV3".
            topView.text = RelationTypes.getRelationName(relationship.type) + " LV" + relationship.loveLevel
            content.addView(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The tip visibility is set before the empty check, so even a result without guardians updates
     * it; on the owner's own page the tip is always hidden. Only a refresh rebuilds the row, using
     * at most the first three guardians. Each one gets a 40dp avatar with its head wear above a
     * one-line, ellipsized grey nickname.
     */
    override fun onGuardianLoaded(refresh: Boolean, result: GuardianResponse.Result) {
        val guardians = result.items
        val isFreeGuard = result.freeGuard

        if (isSelfPage) {
            guardTipsView?.setVisibleIf(false)
        } else {
            guardTipsView?.setVisibleIf(isFreeGuard)
        }

        if (guardians == null || guardians.isEmpty()) return

        if (refresh) {
            guardContentLayout?.removeAllViews()
            guardians.take(3).forEach {
                val content = guardContentLayout ?: return@forEach
                val context = requireContext()
                val avatar = it.avatar
                val headEffect = it.headWear
                val nickname = getGuardianDisplayName(it)
                val size = dpToPx(40)

                val frameLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    dividerDrawable = DividerDrawable(0, height = 5.0F)
                }

                val avatarView = UICircleAvatarView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(size, size)
                }

                val nicknameView = TextView(context).apply {
                    text = nickname
                    textSize = 12F
                    setTextColor(Color.parseColor("#B5B5B5"))
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                }

                avatarView.applyAvatarFrame(avatar, headEffect)

                frameLayout.addView(avatarView)
                frameLayout.addView(nicknameView)
                content.addView(frameLayout)
            }
        }
    }

    /**
     * Items are treated as picture sources for Glide. A null or empty list returns before any
     * visibility change, so code 500 hides the moment section only when a non-empty, non-refresh
     * list arrives. A refresh shows up to three 68dp rounded pictures and makes the section
     * visible.
     */
    override fun onListLoaded(
        code: Int, items: List<Any>?, refresh: Boolean
    ) {
        @Suppress("UNCHECKED_CAST") val list = items as List<String>?
        if (list == null || list.isEmpty()) return

        if (refresh) {
            dynamicContentLayout?.removeAllViews()
            list.take(3).forEach { moment ->
                val content = dynamicContentLayout ?: return@forEach
                val pic = moment
                val rc = requireContext()
                val albumView = RoundedImageView(requireContext())
                albumView.cornerRadius = dpToPxFloat(7.0F)
                val size = dpToPx(68)
                albumView.layoutParams = ViewGroup.LayoutParams(size, size)
                // Center-crops at the view's own pixel size; light grey fills the view while
                // loading and on error.
                val options = RequestOptions.centerCropTransform().override(size, size)
                // Glide is skipped when GlideImageUtils reports the context is not alive, but the
                // empty view is still added to the row.
                if (GlideImageUtils.isContextAlive(rc)) {
                    Glide.with(rc).load(pic).apply(
                        options.error(ColorDrawable(Color.LTGRAY)).placeholder(ColorDrawable(Color.LTGRAY))
                    ).into(albumView)
                }
                content.addView(albumView)
            }
            view?.findViewById<View>(R.id.dynamic_layout)?.setVisibleIf(true)
        } else if (code == 500) {
            view?.findViewById<View>(R.id.dynamic_layout)?.setVisibleIf(false)
        }
    }

    /**
     * Only a RESULT_OK answer to request 100 that carries a "freeGuard" extra changes the tip, and
     * the same self-page rule as onGuardianLoaded applies.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("freeGuard")) {
                val freeValue = data.getBooleanExtra("freeGuard", false)
                if (isSelfPage) {
                    guardTipsView?.setVisibleIf(false)
                } else {
                    guardTipsView?.setVisibleIf(freeValue)
                }
            }
        }
    }

    /**
     * Runs on the main thread. Only when this profile belongs to the logged-in user does it call
     * showInfo, and it passes the session's user id rather than the profile's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicRefreshCountEvent(event: DynamicRefreshCountEvent) {
        if (AppUtils.isCurrentUserId(userDetail?.user?.id)) {
            (presenter as MessageView?)?.showInfo(UserSession.getInstance().userId)
        }
    }

    /**
     * On each event it re-requests with showWarning for the profile's user id; without an id
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWallGiftChangedEven(event: WallGiftChangedEvent) {
        userDetail?.user?.id?.let {
            (presenter as MessageView?)?.showWarning(it)
        }
    }

    /**
     * A null or empty page leaves the row as it is. Only a refresh rebuilds it, with up to three
     * groups, each a 40dp avatar loaded through GlideImageUtils; non-refresh pages are not
     * appended.
     */
    override fun onPageLoaded(pageKey: String?, refresh: Boolean, items: List<Any>?) {
        @Suppress("UNCHECKED_CAST") val list = items as List<GroupBrief>?
        if (list.isNullOrEmpty()) return

        if (refresh) {
            groupContentLayout?.removeAllViews()
            list.take(3).forEach { group ->
                val content = groupContentLayout ?: return@forEach
                val context = requireContext()
                val avatar = group.avatar
                val isRounded = true
                val size = dpToPx(40)

                val frameLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    dividerDrawable = DividerDrawable(0, height = 5.0F)
                }

                // Because isRounded is fixed to true, group avatars always use CircleImageView.
                val avatarView: ImageView = if (isRounded) {
                    CircleImageView(context)
                } else {
                    ImageView(context)
                }

                val params = LinearLayout.LayoutParams(size, size)
                avatarView.layoutParams = params

                GlideImageUtils.loadImage(context, avatar, avatarView)

                frameLayout.addView(avatarView)

                content.addView(frameLayout)
            }
        }
    }
}
