/*
 * Shows a user's profile in a bottom sheet: avatar, nickname, city, gender and age, medals, title
 * and follow state, plus either three stat tiles or a list of amuse items. onViewCreated looks up
 * the views and attaches click handlers. It then binds a parcelable profile from arguments, or
 * asks FriendPresenter to load one by id, with onDetailLoaded binding a successful result through
 * bindUser. With make_fun set, MakeFunPresenter queries the amuse list and
 * onAmuseListQueryCallback rebuilds contentView from a successful result. Host actions leave
 * through four nullable callbacks, which onDestroyView clears while detaching both presenters.
 */
package app.dialog5

import app.avatar.loadImage
import app.avatar.loadAnimatable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.avatar.applyAvatarFrame
import app.base.BaseBottomSheetDialogFragment
import app.contract.CoupleView
import app.event2.BalanceNotEnoughEvent
import app.format.toNickNameViewFromUser
import app.story.RoomManager
import app.util.AppUtils
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.http.result.UserForbidInfo
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.gifts.data.AmuseInfo
import com.zenmelin.oao.module.gifts.data.MakeFunContract
import com.zenmelin.oao.module.gifts.data.MakeFunPresenter
import com.zenmelin.oao.module.home.FriendListActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.usercenter.view.MedalView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.GenderView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import usercenter.FriendPresenter

/**
 * 用户详情信息页
 */
class UserBottomInfoFragment : BaseBottomSheetDialogFragment(), CoupleView, MakeFunContract.View {

    /**
     * Argument keys. PARAM_USER_INFO carries a parcelable DetailResponse and PARAM_USER_ID a
     * string id; if both are missing, onViewCreated shows a failure toast and binds nothing.
     */
    companion object {
        const val PARAM_USER_INFO = "user_info"
        const val PARAM_USER_POSITION = "position"
        const val PARAM_USER_ID = "user_id"

        	/**
        	 * Read with default false; the more button needs this flag, a non-empty room number
        	 * and room ownership together.
        	 */
        	const val PARAM_SHOW_OPERATE = "show_operate"

        /**
         * Read with default true, so the present button stays visible unless this flag is
         * explicitly false.
         */
        const val PARAM_POST_GIFT = "post_gift"
        /**
         * Selects amuse-list mode: bindUser skips the stat tiles, the amuse list is queried, and
         * usesEventBus returns true.
         */
        const val PARAM_MAKE_FUN = "make_fun"
        const val PARAM_ROOM_NO = "roomNo"
    }


    /**
     * View references filled in onViewCreated; all are nullable and every use goes through a safe
     * call or an early return.
     */
    private var rootView: View? = null
    private var avatarView: UICircleAvatarView? = null
    private var nameView: NickNameView? = null
    private var locationView: TextView? = null
    private var genderView: GenderView? = null
    private var moreButton: View? = null
    private var reportButton: View? = null
    private var contentView: ViewGroup? = null
    private var presentButton: View? = null
    private var relationButton: TextView? = null
    private var chatButton: View? = null
    private var mySoupButton: View? = null
    private var operateLayout: View? = null
    private var medalView: MedalView? = null
    private var userTitleView: UIAnimatableView? = null


    /**
     * Profile that was last bound; click handlers read it at click time and skip their host
     * callback while it is null.
     */
    var userDetail: UserResponse.DetailResponse? = null
    /**
     * Both presenters are built with this fragment as their view and detached in onDestroyView.
     */
    private val dataPresenter = FriendPresenter(this)
    private val makeFunPresenter = MakeFunPresenter(this)


    /**
     * Host hooks. Where a position is passed, it comes from PARAM_USER_POSITION: -1 only when
     * arguments is null, while a missing key yields Bundle's default of 0.
     */
    var onDismissCallback: ((userDetail: UserResponse.DetailResponse) -> Unit)? = null
    var onDetailCallback: ((playerName: String, userDetail: UserResponse.DetailResponse, position: Int) -> Unit)? =
        null

    var onAmuseClickCallback:((msAmuseId: String, amuse: AmuseInfo, position: Int) -> Unit)? = null
    var onGiftCallback:((userDetail: UserResponse.DetailResponse, position: Int) -> Unit)? = null


    override fun getLayoutResId() = R.layout.layout_simple_user_bottom_info


    override fun shouldDimBackground(): Boolean {
        return false
    }

    override fun onCoupleLoaded(success: Boolean, result: UserCoupleResult?) {
        // do nothing
    }


    /**
     * True only when make_fun is set; false when the flag is absent or arguments is null.
     */
    override fun usesEventBus(): Boolean {
        return arguments?.getBoolean(PARAM_MAKE_FUN) ?: false
    }

    /**
     * Fills the profile views from the response and, outside make_fun mode, appends three stat
     * tiles to contentView without clearing existing children. Returns before touching any view
     * when the nested userDetail is null.
     */
    private fun bindUser(userDetail: UserResponse.DetailResponse) {
        val userBean = userDetail.userDetail ?: return

        val isOperate = arguments?.getBoolean(PARAM_SHOW_OPERATE) ?: false
        val roomNo = arguments?.getString(PARAM_ROOM_NO) ?: ""


        avatarView?.applyAvatarFrame(userBean.avatar, userBean.headWear)
        nameView?.setNick(userBean.toNickNameViewFromUser())
        locationView?.text = userBean.city
        genderView?.setGenderAndAge(userBean.sex, userBean.age)
        // Reuses the follow-state mapping so the relation button matches the user's relation code,
        // e.g. 2 shows 互相关注 and 0 shows 关注.
        onErrorInfo(userBean.relation, null)
        // All three conditions must hold: show_operate set, a non-empty room number, and
        // RoomManager reporting the current user as owner.
        moreButton?.setVisibleIf(isOperate && roomNo.isNotEmpty() && RoomManager.isSelfOwner())
        // On one's own profile the report button and operate row are hidden and the my-soup button
        // shown; for other users it is the reverse.
        if (AppUtils.isCurrentUser(userBean.id)) {
            reportButton?.setVisibleIf(false)
            mySoupButton?.setVisibleIf(true)

            operateLayout?.setVisibleIf(false)
        } else {
            reportButton?.setVisibleIf(true)
            mySoupButton?.setVisibleIf(false)

            operateLayout?.setVisibleIf(true)
        }


        medalView?.updateMedals(userBean.vipLevel, userBean.fascinLevel2, userBean.wealthLevel2, userBean.isVip)


        // The title view is visible only for a non-empty titleId.
        userTitleView?.setVisibleIf(!userBean.titleId.isNullOrEmpty())
        userTitleView?.loadAnimatable(userBean.titleId)



        // Stat tiles are skipped in make_fun mode because contentView is reserved for the amuse
        // list there.
        contentView?.let { content ->
            if (arguments?.getBoolean(PARAM_MAKE_FUN) == true) {
                return@let
            }
            // Each Triple is label, count and type code. Type 1 opens the following list, type 2
            // the follower list, and type 3, game count, has no click action.
            listOf(
                Triple("关注", userDetail.followingCount, 1),
                Triple("粉丝", userDetail.followerCount, 2),
                Triple("游戏局数", userDetail.gameTotal, 3)
            ).forEach { (label, count, type) ->

                val view = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_simple_user_bottom_data, null, false)


                view.findViewById<TextView>(R.id.text).apply {
                    val num = AppHelper.formatCompactNumber(count.toLong())
                    val string = SpannableStringBuilder(num)
                    // Both spans cover only the number, so the label appended after the newline
                    // keeps the default color and size. If span setup throws, the catch block
                    // still appends the label.
                    try {
                        // 设置数字样式
                        string.setSpan(
                            ForegroundColorSpan(0xFF40D26D.toInt()),
                            0, string.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )


                        // 18sp converted to pixels with the fragment's display metrics;
                        // AbsoluteSizeSpan treats its size as pixels when no dip flag is given.
                        val size = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 18f, this@UserBottomInfoFragment.resources.displayMetrics
                        ).toInt()
                        string.setSpan(
                            AbsoluteSizeSpan(size),
                            0, string.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        string.append("\n" + label)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        string.append("\n" + label)
                    }
                    text = string
                }

                content.addView(view)
                // Following and follower tiles dismiss first, then start FriendListActivity with
                // list code 0 or 1 and the bound user's id.
                view.setClickDebouncedDelay(350L) {
                    if (type == 1) {
                        dismissAllowingStateLoss()
                        FriendListActivity.start(0, userDetail.userDetail.id, requireContext())
                    } else if (type == 2) {
                        dismissAllowingStateLoss()
                        FriendListActivity.start(1, userDetail.userDetail.id, requireContext())
                    }

                }
            }
        }
    }

    override fun onPairLoaded(resultsCap: Pair<Int, Int>?) {
        // do nothing
    }


    override fun onForbidLoaded(success: Boolean, info: UserForbidInfo?, error: String?) {
        // do nothing
    }


    override fun onListLoaded(amuseList: List<*>?) {
        // do nothing
    }


    /**
     * On success with a non-empty list, replaces every contentView child with one tile per
     * AmuseInfo. A failed or empty result keeps the current children and only shows a toast.
     */
    override fun onAmuseListQueryCallback(
        success: Boolean,
        amuseList: List<AmuseInfo>?,
        message: String?
    ) {
        val content = contentView ?: return
        if (success && !amuseList.isNullOrEmpty()) {
            content.removeAllViews()
            amuseList.forEach { amuse ->
                val view = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_simple_user_bottom_make_fun, null, false)
                val iconView = view.findViewById<ImageView>(R.id.icon)
                val textView = view.findViewById<TextView>(R.id.text)
                val metaView = view.findViewById<ImageView>(R.id.metaView)
                GlideImageUtils.loadImage(iconView.context, amuse.icon, iconView)

                val price = amuse.price
                // A null, empty or exactly "0" price hides the currency icon and keeps the
                // inflated text. Otherwise the parsed pair's first part picks the icon through
                // getMetaIdDrawable and its second part becomes the text.
                if (price.isNullOrEmpty() || "0" == price) {
                    metaView.setVisibleIf(false)
                } else {
                    val pricePair = TextIconUtil.parsePricePair(price)
                    val drawableRes = pricePair.first
                    val number = pricePair.second
                    metaView.setImageResource(
                        TextIconUtil.getMetaIdDrawable(drawableRes)
                    )
                    textView.text = number
                }

                content.addView(view)
                // The click sends the bound user's id, this amuse item and the position argument;
                // nothing is sent while userDetail or its nested user is null.
                view.setClickDebouncedDelay(350L) {
                    userDetail?.userDetail?.let { user ->
                        val position = arguments?.getInt(PARAM_USER_POSITION) ?: -1
                        onAmuseClickCallback?.invoke(user.id, amuse, position)
                    }
                }
            }
        } else {
            // The server message is shown when present; a null or empty message falls back to the
            // default text.
            val txt = message.orEmpty().ifEmpty { "数据获取失败，请稍后重试！" }
            ToastUtil.showToastIfReady(txt)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        // do nothing
    }


    /**
     * Releases the host's lambdas and detaches the presenters before the base teardown runs.
     */
    override fun onDestroyView() {
        onDismissCallback = null
        onDetailCallback = null
        onAmuseClickCallback = null
        onGiftCallback = null
        dataPresenter.onDetach()
        makeFunPresenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Order matters: views are looked up first and handlers attached next, and only then is data
     * bound, because bindUser writes into these view fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view.findViewById(R.id.rootView)
        moreButton = view.findViewById(R.id.btn_more)

        avatarView = view.findViewById(R.id.avatarView)
        nameView = view.findViewById(R.id.nameView)
        locationView = view.findViewById(R.id.locationView)
        genderView = view.findViewById(R.id.genderView)

        reportButton = view.findViewById(R.id.btn_report)

        contentView = view.findViewById(R.id.contentView)

        presentButton = view.findViewById(R.id.btn_present)
        relationButton = view.findViewById(R.id.btn_relation)
        chatButton = view.findViewById(R.id.btn_chat)
        mySoupButton = view.findViewById(R.id.btn_my_soup)
        operateLayout = view.findViewById(R.id.operateLayout)
        medalView = view.findViewById(R.id.medalIconView)
        userTitleView = view.findViewById(R.id.userTitleView)


        // 底边抽屉类型的设置样式
        if (isBottomGravity()) {
            rootView?.setBackgroundResource(R.drawable.bg_common_bottom_board)
        } else {
            rootView?.setBackgroundResource(R.drawable.bg_common_dialog)
        }
        presentButton?.setVisibleIf(arguments?.getBoolean(PARAM_POST_GIFT, true) ?: true)
        // Room number read once here and passed to every follow or unfollow save.
        val roomNo = arguments?.getString(PARAM_ROOM_NO) ?: ""
        moreButton?.setClickDebouncedDelay(350L) {
            // Ownership is re-checked at click time, so the handler does nothing if ownership
            // changed after binding.
            if (RoomManager.isSelfOwner()) {
                val userDetail2 = userDetail ?: return@setClickDebouncedDelay
                val position = arguments?.getInt(PARAM_USER_POSITION) ?: -1
                onGiftCallback?.invoke(userDetail2, position)
            }
        }
        // Dismisses even when no profile is bound; onDismissCallback runs only when one is.
        reportButton?.setClickDebouncedDelay(350L) {
            // 隐藏
            dismissAllowingStateLoss()
            val userDetail2 = userDetail ?: return@setClickDebouncedDelay
            onDismissCallback?.invoke(userDetail2)
        }

        // relationButton
        relationButton?.setClickDebouncedDelay(350L) {
            val userId = userDetail?.userDetail?.id ?: return@setClickDebouncedDelay
            // The text decides the direction: exactly 关注 after trimming means follow, reported
            // with type 9, while any other text such as 已关注 means unfollow. These strings must
            // stay in sync with onErrorInfo.
            relationButton?.let { button ->
                val isFollow = button.text.trim() == "关注"
                if (isFollow) {
                    TrackingReporter.reportType(9)
                    dataPresenter.onSettingSaved(userId, roomNo, true)
                } else {
                    dataPresenter.onSettingSaved(userId, roomNo, false)
                }
                // The button stays disabled until onErrorInfo re-enables it, which blocks repeated
                // requests in the meantime.
                relationButton?.isEnabled = false
            }
        }


        // 头像点击
        avatarView?.setClickDebouncedDelay(350L) {
            // 取消当前
            val userBean = userDetail?.userDetail ?: return@setClickDebouncedDelay
            val chatOne = ChatOne(userBean.avatar, userBean.nickname, userBean.id)

            // Dismisses before launching the detail screen for the ChatOne built from avatar,
            // nickname and id.
            dismissAllowingStateLoss()
            UserDetailActivityV2.Launcher.start(requireContext(), chatOne)
        }

        chatButton?.setClickDebouncedDelay(350L, OpenChatAction(this))
        mySoupButton?.setClickDebouncedDelay(350L, OpenSoupListAction(this))
        presentButton?.setClickDebouncedDelay(350L, SelectUserAction(this))


        // 传递的用户信息
        val userDetail = arguments?.getParcelable<UserResponse.DetailResponse>(PARAM_USER_INFO)
        val userId = arguments?.getString(PARAM_USER_ID)
        if (userDetail == null && userId == null) {
            ToastUtil.showToastIfReady("用户信息获取失败")
        } else {
            if (userDetail != null) {
                this.userDetail = userDetail
                this.bindUser(userDetail)
            } else {
                dataPresenter.update(userId)
            }
        }

        // 查询游戏列表
        if (arguments?.getBoolean(PARAM_MAKE_FUN) == true) {
            makeFunPresenter.queryMakeFunList()
        }
    }


    /**
     * Binds only for errno 0 with a non-null body. Any other result toasts the error text, or a
     * default when it is empty, and leaves the sheet unbound.
     */
    override fun onDetailLoaded(errno: Int, userDetail: UserResponse.DetailResponse?, error: String?) {
        if (errno == 0 && userDetail != null) {
            this.userDetail = userDetail
            this.bindUser(userDetail)
        } else {
            ToastUtil.showToastIfReady(error.orEmpty().ifEmpty { "用户信息获取失败，请稍候重试！" })
        }
    }

    /**
     * Re-enables the relation button first, then maps the code. 1 shows 已关注 and 2 shows 互相关注. -1
     * shows a toast and keeps the current text, and any other code, e.g. 0, resets the text to 关注.
     */
    override fun onErrorInfo(errno: Int, error: String?) {
        relationButton?.isEnabled = true
        when (errno) {
            1 -> {
                relationButton?.text = "已关注"
            }

            2 -> {
                relationButton?.text = "互相关注"
            }

            -1 -> {
                // 明确为失败
                val txt = error.orEmpty().ifEmpty { "操作失败" }
                ToastUtil.showToastIfReady(txt)
            }

            else -> {
                relationButton?.text = "关注"
            }
        }
    }

}
