/*
 * Hosts three upload forms as child fragments that share one content area and are switched by a
 * row of tabs: COMMON, PAY_TXT and PAY_GRAPHIC. initData restores any children kept across
 * recreation and reads the upload request, initViews builds the tabs and picks a first form from
 * that request, and bindData asks the presenter for the upload requirement. onAdvRequirementLoaded
 * then fills the tab row, choosing order and which tabs get setInvisibleIf(true) from the
 * request's source page and id, and may move to an allowed pay form. Every fragment transaction
 * happens in switchType, which gates the pay forms on the loaded requirement, restyles the tabs
 * and records currentType.
 */
package com.zenmelin.oao.module.game.story.upload

import android.graphics.Color
import android.os.Bundle
import android.text.Layout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.base.MvpFragment
import app.base2.LifecycleView
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.model4.PricingMode
import app.model4.ItemCategory
import app.model4.TextImageType
import app.net.DialogClickHandler
import app.quiz.RulesClickListener
import app.story.DismissDialogListener
import app.story.view.StoryPresenter
import app.story.view.StoryView
import app.dialog5.HelpGuideDialog

import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import com.torreria.uix.UITextView

/**
 * Of the StoryView callbacks, only onAdvRequirementLoaded has a body here; the rest are empty so
 * the presenter can call them without effect.
 */
class ScriptUploadSpecificFragment: MvpFragment<LifecycleView>(), StoryView {
    companion object {}

    /**
     * Starts empty; tabs are added to it only in onAdvRequirementLoaded, so before that response
     * the tab views exist but are not on screen.
     */
    private var menuContainer: LinearLayout? = null

    private var commonTab: UITextView? = null
    private var payTxtTab: UITextView? = null
    private var payGraphicTab: UITextView? = null

    /**
     * Each child is created lazily on the first switchType to its category and then kept, so its
     * form state survives tab switches because it is hidden rather than removed.
     */
    private var commonFragment: ScriptUploadFragment? = null
    private var choiceTxtFragment: ScriptUploadFragment? = null
    private var choiceGraphicFragment: ScriptUploadFragment? = null
    /**
     * Replaced with a default Request in initData when the arguments carry none, so later null
     * checks on it mostly guard the time before initData runs.
     */
    private var request: UserUploadActivity.Request? = null
    /**
     * Stays null until a successful requirement response; while null, switchType lets either pay
     * form open without a check.
     */
    private var advRequirement: CanAdvRequirement? = null

    /**
     * Null until the first switchType; getCurrentFragment returns null in that state, so tab
     * clicks before then do nothing.
     */
    private var currentType: ItemCategory? = null

    override fun getPageName(): String {
        return "ScriptUploadSpecificFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_user_specific_script_upload
    }

    override fun bindData() {
        // The loading dialog stays up until onAdvRequirementLoaded calls dismissDialog, on success
        // and on failure alike.
        showLoading("获取加载中...", true)
        (presenter as StoryPresenter).fetchCanUploadAdvRequirement()
    }

    override fun initData(bundle: Bundle?) {
        // After recreation the FragmentManager restores the children itself, so they are looked up
        // by the same tags switchType adds them with; without this, switchType would see null
        // fields and add a second copy of each form.
        if (bundle != null) {
            commonFragment = childFragmentManager.findFragmentByTag("script_common") as? ScriptUploadFragment
            choiceTxtFragment = childFragmentManager.findFragmentByTag("script_choice_txt") as? ScriptUploadFragment
            choiceGraphicFragment = childFragmentManager.findFragmentByTag("script_choice_graphic") as? ScriptUploadFragment
        }
        // A missing "request" argument falls back to a default Request instead of null.
        request = arguments?.getParcelable<UserUploadActivity.Request>("request") ?: UserUploadActivity.Request()
    }

    override fun initViews(view: View?) {
        menuContainer = view?.findViewById(R.id.menuLayout)
        commonTab = createTabView().apply {
            text = "普通"
        }
        payTxtTab = createTabView().apply {
            text = "精选汤(文字)"
        }
        payGraphicTab = createTabView().apply {
            text = "精选汤(图文)"
        }
        // Example: scType equal to PricingMode.DEFAULT.code selects COMMON; any other scType with
        // cType equal to TextImageType.TXT.code selects PAY_TXT; every other case, including a
        // null request, selects PAY_GRAPHIC.
        val q = request
        if (q != null && q.scType == PricingMode.DEFAULT.code) {
            switchType(ItemCategory.COMMON)
        } else {
            if (q != null && q.cType == TextImageType.TXT.code) {
                switchType(ItemCategory.PAY_TXT)
            } else {
                switchType(ItemCategory.PAY_GRAPHIC)
            }
        }
    }

    override fun setupWidgets() {
        // Each click is debounced by 350 ms and ignored when that tab's form is already current;
        // otherwise the current form's confirmLeave receives an action object that wraps this
        // fragment.
        commonTab?.setClickDebouncedDelay(350L) {
            if (currentType != ItemCategory.COMMON) {
                getCurrentFragment()?.confirmLeave(SelectCommonTypeAction(this))
            }
        }
        payTxtTab?.setClickDebouncedDelay(350L) {
            if (currentType != ItemCategory.PAY_TXT) {
                getCurrentFragment()?.confirmLeave(SelectPayTxtAction(this))
            }
        }
        payGraphicTab?.setClickDebouncedDelay(350L) {
            if (currentType != ItemCategory.PAY_GRAPHIC) {
                getCurrentFragment()?.confirmLeave(SelectPayGraphicAction(this))
            }
        }
    }

    override fun createPresenter(): LifecycleView {
        return SoupDetailPresenter(this)
    }

    /**
     * Tabs get width 0 with weight 1, so the tabs added to menuContainer split the row equally;
     * background and text color set here are overwritten by switchType's restyling.
     */
    fun createTabView(): UITextView {
        return UITextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            gravity = Gravity.CENTER
            setBackgroundResource(com.zenmelin.oao.R.drawable.bg_normal_card_unselected)
            minHeight = 31.dpToPx()
            textSize = 14f
            setTextColor(ResourceUtil.getColor(com.zenmelin.oao.R.color.white))
        }
    }

    fun getCurrentFragment(): ScriptUploadFragment? {
        // The elvis return makes the lookup null while no category has been chosen, and the
        // exhaustive when maps each category to its child field.
        return when(currentType ?: return null) {
            ItemCategory.COMMON -> commonFragment
            ItemCategory.PAY_TXT -> choiceTxtFragment
            ItemCategory.PAY_GRAPHIC -> choiceGraphicFragment
        }
    }

    override fun onAdvRequirementLoaded(
        success: Boolean,
        data: CanAdvRequirement?,
        msg: String?
    ) {
        dismissDialog()
        // On failure the tab row is left unfilled and only the message is toasted.
        if (success) {
            // Stored before any switchType call below, so from here on the pay branches of
            // switchType check txtAllow and imgAllow.
            advRequirement = data
            menuContainer?.removeAllViews()
            val isPay = request != null && request?.fromPage == UserUploadActivity.Request.FromPageType.PAY.value
            // A new pay upload lists graphic, text, then common, with common marked by
            // setInvisibleIf(true); it moves to PAY_GRAPHIC if images are allowed, else to PAY_TXT
            // if text is allowed. Example: imgAllow false, txtAllow true while PAY_GRAPHIC is
            // current gives a switch to PAY_TXT. If PAY_GRAPHIC is already current and allowed,
            // switchType returns at once.
            if (isPay) {
                if (request?.id.isNullOrEmpty()) {
                    menuContainer?.addView(payGraphicTab)
                    menuContainer?.addView(payTxtTab)
                    menuContainer?.addView(commonTab)
                    commonTab?.setInvisibleIf(true)
                    if (data?.imgAllow == true) {
                        switchType(ItemCategory.PAY_GRAPHIC)
                    } else {
                        if (data?.txtAllow == true) {
                            switchType(ItemCategory.PAY_TXT)
                        }
                    }
                } else {
                    // Editing an existing pay item puts the tab that matches the item's cType
                    // first and marks the other two with setInvisibleIf(true).
                    if (request?.cType == TextImageType.IMG.code) {
                        menuContainer?.addView(payGraphicTab)
                        menuContainer?.addView(payTxtTab)
                        menuContainer?.addView(commonTab)
                        commonTab?.setInvisibleIf(true)
                        payTxtTab?.setInvisibleIf(true)
                    } else {
                        menuContainer?.addView(payTxtTab)
                        menuContainer?.addView(payGraphicTab)
                        menuContainer?.addView(commonTab)
                        commonTab?.setInvisibleIf(true)
                        payGraphicTab?.setInvisibleIf(true)
                    }
                }
                // Only when the requirement data is present and both pay kinds are refused; a null
                // data object shows no dialog. The dialog is built from a span with a clickable
                // rules link, and RulesClickListener gets index 0 here against 1 and 2 in
                // switchType.
                if (data != null && !data.txtAllow && !data.imgAllow) {
                    val utils = SpanUtils.with(null)
                    utils.append("你还未达到投精选汤投稿条件,请继续努力！")
                    utils.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
                    utils.append("查看投稿条件")
                    utils.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
                    utils.setClickSpan(ResourceUtil.getColor(com.zenmelin.wolf.common.R.color.colorButtonGreen), true, RulesClickListener(this, 0))
                    val text = utils.create()

                    DialogUtils.createAlertDialog(requireContext(),
                        false,
                        "提示",
                        text,
                        "确定",
                        "",
                        DialogClickHandler(this, 22), null
                    )
                }
            } else {
                // Outside the pay page all three tabs are added, COMMON first; with an existing
                // id, the two pay tabs are marked with setInvisibleIf(true).
                if (request?.id.isNullOrEmpty()) {
                    menuContainer?.addView(commonTab)
                    menuContainer?.addView(payGraphicTab)
                    menuContainer?.addView(payTxtTab)
                } else {
                    menuContainer?.addView(commonTab)
                    menuContainer?.addView(payGraphicTab)
                    menuContainer?.addView(payTxtTab)
                    payGraphicTab?.setInvisibleIf(true)
                    payTxtTab?.setInvisibleIf(true)
                }
            }
        } else {
            showToast(msg)
        }
    }

    fun switchType(type: ItemCategory) {
        // Repeated selection of the current category returns before a transaction is begun.
        if (currentType == type) return

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        when (type) {
            ItemCategory.COMMON -> {
                if (commonFragment != null) {
                    transaction.show(commonFragment!!)
                } else {
                    // The request's id is handed only to the child whose category matches the
                    // request; here that means scType 0 with a text cType. Every other child gets
                    // a null id.
                    val id = if (request != null && request!!.scType == 0 && request!!.cType == TextImageType.TXT.code) {
                        request?.id
                    } else {
                        null
                    }
                    commonFragment = ScriptUploadFragment.newInstance(id, request?.position, 0, ItemCategory.COMMON)
                    transaction.add(R.id.contentLayout, commonFragment!!, "script_common")
                }

                choiceTxtFragment?.let { transaction.hide(it) }
                choiceGraphicFragment?.let { transaction.hide(it) }
            }

            ItemCategory.PAY_TXT -> {
                // A refused category shows an explanation dialog and returns before commit, so the
                // transaction is dropped and currentType and tab styles stay as they were.
                if (advRequirement != null && !advRequirement!!.txtAllow) {
                    val utils = SpanUtils.with(null)
                    utils.append("你还未达到投精选汤（文字）的条件,请继续努力！")
                    utils.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
                    utils.append("查看投稿条件")
                    utils.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
                    utils.setClickSpan(ResourceUtil.getColor(com.zenmelin.wolf.common.R.color.colorButtonGreen), true, RulesClickListener(this, 1))
                    val text = utils.create()
                    DialogUtils.createAlertDialog(requireContext(),
                        false,
                        "提示",
                        text,
                        "确定",
                        "",
                        DismissDialogListener(26), null
                    )
                    return
                }

                if (choiceTxtFragment != null) {
                    transaction.show(choiceTxtFragment!!)
                } else {
                    // Same id rule as COMMON, but it requires scType 1 and a text cType.
                    val id = if (request != null && request!!.scType == 1 && request!!.cType == TextImageType.TXT.code) {
                        request?.id
                    } else {
                        null
                    }
                    choiceTxtFragment = ScriptUploadFragment.newInstance(id, request?.position, 1, ItemCategory.PAY_TXT)
                    transaction.add(R.id.contentLayout, choiceTxtFragment!!, "script_choice_txt")
                }

                commonFragment?.let { transaction.hide(it) }
                choiceGraphicFragment?.let { transaction.hide(it) }
            }

            ItemCategory.PAY_GRAPHIC -> {
                // Same gate as PAY_TXT, using imgAllow, index 2 for the rules link and 27 for the
                // dismiss listener.
                if (advRequirement != null && !advRequirement!!.imgAllow) {
                    val utils = SpanUtils.with(null)
                    utils.append("你还未达到投精选汤（图文）的条件,请继续努力！")
                    utils.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
                    utils.append("查看投稿条件")
                    utils.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
                    utils.setClickSpan(ResourceUtil.getColor(com.zenmelin.wolf.common.R.color.colorButtonGreen), true, RulesClickListener(this, 2))
                    val text = utils.create()
                    DialogUtils.createAlertDialog(requireContext(),
                        false,
                        "提示",
                        text,
                        "确定",
                        "",
                        DismissDialogListener(27), null
                    )
                    return
                }
                if (choiceGraphicFragment != null) {
                    transaction.show(choiceGraphicFragment!!)
                } else {
                    // Requires scType 1 and an image cType for the id to pass through.
                    val id = if (request != null && request!!.scType == 1 && request!!.cType == TextImageType.IMG.code) {
                        request?.id
                    } else {
                        null
                    }
                    choiceGraphicFragment = ScriptUploadFragment.newInstance(id, request?.position, 1, ItemCategory.PAY_GRAPHIC)
                    transaction.add(R.id.contentLayout, choiceGraphicFragment!!, "script_choice_graphic")
                }

                commonFragment?.let { transaction.hide(it) }
                choiceTxtFragment?.let { transaction.hide(it) }

                // The picture-and-text guide is shown only the first time this tab is opened
                if (ProfileStorageUtil.getBoolean("first_join_choice_graphic", true)) {
                    HelpGuideDialog(requireContext(), listOf(
                        HelpGuideDialog.Data("图文汤面", R.drawable.bg_gjd02, "可以用连环画的形式呈现汤面", "了解"),
                        HelpGuideDialog.Data("图片关键点", R.drawable.bg_gjd, "还可用图片呈现人物关系，罪案现场\n地图等关键信息", "了解")
                    )).showDialog()

                    // The flag is written right after the dialog is shown, not when the user
                    // dismisses it, so the guide does not appear again even if it is closed at
                    // once.
                    ProfileStorageUtil.putBoolean("first_join_choice_graphic", false)
                }
            }
        }

        // All three tabs are reset to the unselected look first, so only the chosen tab below ends
        // up with the stroked background.
        commonTab?.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
        commonTab?.setTextColor(Color.WHITE)
        payTxtTab?.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
        payTxtTab?.setTextColor(Color.WHITE)
        payGraphicTab?.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
        payGraphicTab?.setTextColor(Color.WHITE)

        when(type) {
            ItemCategory.COMMON -> {
                commonTab?.setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
                // The text color is an opaque ARGB literal whose hex matches the name of the
                // selected background drawable.
                commonTab?.setTextColor(0xFF57D47B.toInt())
            }

            ItemCategory.PAY_TXT -> {
                payTxtTab?.setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
                payTxtTab?.setTextColor(0xFF57D47B.toInt())
            }

            ItemCategory.PAY_GRAPHIC -> {
                payGraphicTab?.setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
                payGraphicTab?.setTextColor(0xFF57D47B.toInt())
            }
        }

        // currentType is set before commit; commit only schedules the transaction, so
        // getCurrentFragment may return a child whose add has not yet run.
        currentType = type
        transaction.commit()
    }

    /**
     * Empty handlers: this screen uses the presenter only for the requirement request, so these
     * callbacks have no effect here.
     */
    override fun onUserInfoLoaded(
        success: Boolean,
        info: SoupAnswerPropDialog.PropInfoResult?,
        msg: String?
    ) {}

    override fun onRefreshComplete() {}

    override fun onHistoryLoaded(
        roomId: String?,
        success: Boolean,
        data: List<*>?
    ) {}

    override fun onSoupUpdated(
        request: StoryInfoBody,
        success: Boolean,
        data: UpdateSoupResult?,
        msg: String?
    ) {}

    override fun onSoupSaved(
        request: StoryInfoBody,
        success: Boolean,
        data: UpdateSoupResult?,
        msg: String?
    ) {}

    override fun onFavoriteChanged(storyId: String?, success: Boolean) {}

    override fun onLikeChanged(storyId: String?, success: Boolean) {}

    override fun onShareChanged(storyId: String?, success: Boolean) {}

    override fun onStoryPraisedResult(request: PraiseStoryBody?, success: Boolean, msg: String?) {}

    override fun onFollowChanged(success: Boolean, followed: Boolean?) {}

    override fun onNoteSaved(nId: String?, success: Boolean) {}

    override fun onPlayerJoined(data: SoupInitData) {}

    override fun onCommentLoaded(success: Boolean, data: StoryCommentResponse?, msg: String?) {}

    override fun onCommentsLoaded(
        roomId: String?,
        success: Boolean,
        data: List<*>?
    ) {}

    override fun onTagsLoaded(
        roomId: String?,
        success: Boolean,
        data: List<*>?
    ) {}

    override fun onSimilarStoryLoaded(
        success: Boolean,
        response: SimilarStoryDetailResponse?,
        msg: String?
    ) {}

    override fun onReportSent(init: String?, extra: String?, success: Boolean) {}

    /**
     * Further empty StoryView handlers, down to onStoryListResult; none of them touch the tabs or
     * the child forms.
     */
    override fun onOrderCreated(data: ResultCache.ResultData?) {}

    override fun onGoodsLoaded(
        success: Boolean,
        response: StoreGoods?,
        msg: String?
    ) {}

    override fun onLootReceived(response: Result<ServerLoot>?) {}

    override fun onFriendStateChanged(
        method: Int,
        success: Boolean,
        data: FriendResponse.FriendShip?
    ) {}

    override fun onStoryDeleted(roomId: String?, success: Boolean, favors: Boolean) {}

    override fun onStoryListResult(
        success: Boolean,
        data: StoryListResponse?,
        msg: String?
    ) {}
}
