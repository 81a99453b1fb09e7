/*
 * Shows one shop prop for a story script in a bottom sheet, with its icon, the player's count of
 * it and an action button whose style depends on whether the prop already exists. newInstance
 * stores the script id, an optional room number and the prop flag as arguments, and onViewCreated
 * reads them back and starts the first request. Results come back through the StoryView callbacks,
 * mainly onUserInfoLoaded, onGoodsLoaded, onLootReceived and onRefreshComplete, which swap between
 * progress, retry tip and content and restyle the button. With a room number the dialog also
 * handles channel responses until onDismiss, so an item-use message for that room marks the prop
 * as used and fires onResult.
 */
package com.zenmelin.oao.module.usercenter

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bag.UserBagManager
import app.base.BaseBottomSheetDialogFragment
import com.google.protobuf.InvalidProtocolBufferException
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.AnswerCardStateResult
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse.FriendShip
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.GlideImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Resp
import com.torreria.uix.UILinearLayout
import app.core.AppInitializer
import app.dialog2.ActionClickListener
import app.dialog2.BottomTipClick
import app.dialog2.BuyFootprintClick
import app.net.ApiClient
import app.net.ResponseCallback
import app.quiz.MultiDismissClickListener
import app.game.story.DialogDismissAction
import app.game.story.PurchaseResultConsumer
import app.game.story.QueryErrorConsumer
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.story.view.StoryView
import app.util2.ToastUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SoupAnswerPropDialog : BaseBottomSheetDialogFragment(), StoryView, ResponseCallback {

    companion object Factory {
        /**
         * Stores the values under fixed keys in the argument bundle, which the fragment keeps
         * across re-creation; onViewCreated reads the same keys.
         */
        fun newInstance(scriptId: String, roomNo: String?, propExist: Boolean): SoupAnswerPropDialog {
            val dialog = SoupAnswerPropDialog()
            val args = Bundle()
            args.putString("script_id", scriptId)
            args.putString("room_no", roomNo)
            args.putBoolean("prop_exist", propExist)
            dialog.arguments = args
            return dialog
        }
    }

    data class PropInfoResult(
        val state: AnswerCardStateResult?,
        val info: StoreGoods?,
    )

    override fun getLayoutResId(): Int {
        return R.layout.layer_soup_answer_prop_shop
    }

    private var imageView: ImageView? = null
    private var contentText: TextView? = null
    private var buttonText: TextView? = null
    private var buttonImage: View? = null
    private var nextButton: UILinearLayout? = null
    private var contentLayout: View? = null
    private var progressView: View? = null
    private var progressBar: View? = null
    private var tipView: View? = null
    private var nameView: TextView? = null
    var scriptId: String = ""
    var roomNo: String? = null
    /**
     * Starts from the argument, is recomputed in onUserInfoLoaded and is set true by a matching
     * item-use response. requestPropInfo uses it to pick which request to make.
     */
    private var propExist: Boolean = false
    /**
     * Built with this dialog as its view; onDismiss detaches it.
     */
    val presenter = SoupDetailPresenter(this)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView = view.findViewById(R.id.imageView)
        contentText = view.findViewById(R.id.textView)
        nextButton = view.findViewById(R.id.btnNext)
        buttonText = view.findViewById(R.id.btn_text)
        buttonImage = view.findViewById(R.id.btn_image)
        contentLayout = view.findViewById(R.id.contentLayout)
        progressView = view.findViewById(R.id.progressView)
        progressBar = view.findViewById(R.id.progressbar)
        tipView = view.findViewById(R.id.tipView)
        nameView = view.findViewById(R.id.nameView)
        // The lambda reads propExist only when clicked, so a retry uses the value last set by the
        // arguments or by a later result.
        tipView?.setClickDebouncedDelay(350L) {
            requestPropInfo(propExist)
        }
        scriptId = arguments?.getString("script_id") ?: ""
        roomNo = arguments?.getString("room_no")
        propExist = arguments?.getBoolean("prop_exist") ?: false
        if (!hasRoomNo()) {
            contentText?.text = ""
            contentText?.setVisibleIf(true)
        }
        requestPropInfo(propExist)
        // progressView stays visible, showing its progress bar and no tip, until a callback shows
        // either the content or the tip.
        toggleTipView(false)
        if (hasRoomNo()) {
            // Registered only with a room number, which onResponse compares against; onDismiss
            // unregisters under the same check.
            AppInitializer.appController.registerChannelResponseHandler(this)
        }
    }

    /**
     * false asks the presenter for the answer-card state. true fetches shop info for item "20000"
     * on the IO scheduler, delivers it to PurchaseResultConsumer or QueryErrorConsumer on the main
     * thread, and hands the subscription to the presenter.
     */
    private fun requestPropInfo(refresh: Boolean) {
        if (!refresh) {
            presenter.loadAnswerCardState(scriptId, true)
        } else {
            presenter.addDisposable(
                ApiClient.getApiService().getShopPropInfo("20000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PurchaseResultConsumer(presenter), QueryErrorConsumer(presenter))
            )
        }
    }

    fun hasRoomNo(): Boolean {
        return roomNo.isNullOrEmpty().not()
    }

    /**
     * progressView is shown in both cases; the flag only swaps the progress bar for the retry tip.
     */
    private fun toggleTipView(show: Boolean) {
        progressView?.setVisibleIf(true)
        if (show) {
            tipView?.setVisibleIf(true)
            progressBar?.setVisibleIf(false)
        } else {
            tipView?.setVisibleIf(false)
            progressBar?.setVisibleIf(true)
        }
    }

    /**
     * Content and progressView are never shown together. The failure paths call
     * toggleTipView(true) first, so the progress area they reveal shows the tip.
     */
    private fun toggleContentLayout(show: Boolean) {
        if (show) {
            contentLayout?.setVisibleIf(true)
            progressView?.setVisibleIf(false)
        } else {
            contentLayout?.setVisibleIf(false)
            progressView?.setVisibleIf(true)
        }
    }

    @SuppressLint("")
    private fun updateActionButton(text: String?, propExist: Boolean, btnEnable: Boolean) {
        refreshPropCount()
        if (propExist) {
            buttonImage?.setVisibleIf(false)
            buttonText?.text = if (btnEnable.not()) "" else ""
            nextButton?.setRoundButtonBackgroundColor(0xff2d2d2d.toInt())
            buttonText?.setTextColor(Color.WHITE)
            nextButton?.setClickDebouncedDelay(350L, BottomTipClick(btnEnable))
        } else {
            if (UserBagManager.getCount("") > 0) {
                buttonImage?.setVisibleIf(false)
                buttonText?.text = ""
            } else {
                buttonImage?.setVisibleIf(true)
                // Takes the second colon-separated part, so "x:12" shows "12". Text without a
                // colon is shown whole, and null text stays null.
                buttonText?.text = text?.split(":")?.getOrNull(1) ?: text
            }
            buttonText?.setTextColor(0xff06371e.toInt())
            nextButton?.setRoundButtonBackgroundColor(0xff40d26d.toInt())
            nextButton?.setClickDebouncedDelay(350L, BuyFootprintClick(this))
        }
    }

    override fun onResume() {
        super.onResume()
        UserBagManager.syncBagPack(DialogDismissAction(presenter))
    }

    /**
     * Detaches the presenter and unregisters the handler before the base dismissal runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter.onDetach()
        if (hasRoomNo()) {
            AppInitializer.appController.unregisterChannelResponseHandler(this)
        }
        super.onDismiss(dialog)
    }

    override fun usesFixedWidth(): Boolean {
        return false
    }

    /**
     * On failure it toasts the message and shows the retry tip in place of the content. On success
     * it shows the icon and derives propExist and the button state from the card state.
     */
    override fun onUserInfoLoaded(success: Boolean, info: PropInfoResult?, msg: String?) {
        if (!success) {
            ToastUtil.showToastIfReady(msg.orEmpty())
            toggleTipView(true)
            toggleContentLayout(false)
        } else {
            val propInfo = info?.info
            val propState = info?.state
            toggleContentLayout(true)
            val propIcon = propInfo?.icon?.trim()
            // A blank or missing icon URL falls back to the bundled drawable; the untrimmed URL is
            // the one that gets loaded.
            if (propIcon.isNullOrEmpty()) {
                imageView?.setImageResource(R.drawable.icon_tangdika)
            } else {
                GlideImageUtils.loadImageNoPlaceholder(imageView, propInfo?.icon)
            }
            // Example: played=false with buyGameId=7 gives propExist true and buyExist false.
            // played=true with buyGameId=0 makes both true. played=false with buyGameId=0 makes
            // both false.
            propExist = (propState?.played == true) || propState?.buyGameId != 0
            val buyExist = propState?.played == true && propState.buyGameId == 0
            // buyExist is passed as btnEnable, which updateActionButton reads only when propExist
            // is true.
            updateActionButton(propInfo?.price, propExist, buyExist)
        }
    }

    /**
     * This callback and the other empty StoryView callbacks below do nothing in this dialog.
     */
    override fun onOrderCreated(data: ResultCache.ResultData?) {}

    override fun onSoupSaved(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, msg: String?) {}

    override fun onSoupUpdated(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, msg: String?) {}

    override fun onSimilarStoryLoaded(success: Boolean, response: SimilarStoryDetailResponse?, msg: String?) {}

    override fun onAdvRequirementLoaded(success: Boolean, requirement: CanAdvRequirement?, msg: String?) {}

    override fun onRefreshComplete() {
        refreshPropCount()
    }

    override fun onCommentLoaded(success: Boolean, response: StoryCommentResponse?, msg: String?) {
    }

    override fun onFollowChanged(success: Boolean, followed: Boolean?) {
    }

    override fun onStoryListResult(success: Boolean, response: StoryListResponse?, msg: String?) {
    }

    override fun onNoteSaved(noteId: String?, success: Boolean) {
    }

    override fun onStoryDeleted(storyId: String?, success: Boolean, isLocal: Boolean) {}

    override fun onStoryPraisedResult(data: PraiseStoryBody?, success: Boolean, msg: String?) {
    }

    override fun onFavoriteChanged(storyId: String?, success: Boolean) {
    }

    override fun onShareChanged(storyId: String?, success: Boolean) {

    }

    override fun onFriendStateChanged(code: Int, success: Boolean, ship: FriendShip?) {
    }

    override fun onCommentsLoaded(storyId: String?, success: Boolean, comments: List<*>?) {

    }

    /**
     * A null result only shows a toast. On success one "20000" item is consumed from the bag, the
     * button switches to the existing-prop style with btnEnable from hasRoomNo, and onResult gets
     * true.
     */
    override fun onLootReceived(result: Result<ServerLoot>?) {
        if (result == null) {
            ToastUtil.showToastIfReady("")
            return
        }
        if (result.isSuccess()) {
            ToastUtil.showToastIfReady("使用成功，汤底已解密")
            UserBagManager.consumeItem(1, "20000")
            // 已解密
            updateActionButton(null, true, hasRoomNo())
            onResult?.invoke(true)
        } else {
            // Codes 511, 512 and 513 open an alert wired to ActionClickListener(this, 1) and
            // MultiDismissClickListener(29); any other code toasts result.msg.
            when (result.code) {
                511, 512, 513 -> {
                    DialogUtils.createAlertDialog(
                        requireContext(),
                        false, "", "", "", "",
                        ActionClickListener(this, 1),
                        MultiDismissClickListener(29)
                    )
                }
                else -> {
                    ToastUtil.showToastIfReady(result.msg.orEmpty())
                }
            }
        }
    }

    override fun onPlayerJoined(data: SoupInitData) {
    }

    override fun onHistoryLoaded(storyId: String?, success: Boolean, list: List<*>?) {
    }

    override fun onLikeChanged(storyId: String?, success: Boolean) {
    }

    /**
     * Unlike onUserInfoLoaded, it keeps the current propExist and enables the button only when
     * there is no room number.
     */
    override fun onGoodsLoaded(success: Boolean, goods: StoreGoods?, msg: String?) {
        if (success && goods != null) {
            toggleContentLayout(true)
            val propIcon = goods.icon?.trim()
            if (propIcon.isNullOrEmpty()) {
                imageView?.setImageResource(R.drawable.icon_tangdika)
            } else {
                GlideImageUtils.loadImageNoPlaceholder(imageView, goods.icon)
            }
            updateActionButton(goods.price, propExist, !hasRoomNo())
        } else {
            ToastUtil.showToastIfReady(msg.orEmpty())
            toggleTipView(true)
            toggleContentLayout(false)
        }
    }

    override fun onReportSent(type: String?, desc: String?, success: Boolean) {
    }

    override fun onTagsLoaded(storyId: String?, success: Boolean, tags: List<*>?) {
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun onResponse(code: Int, response: Resp.SResponse?) {
        // Only code 7101 with a body is handled. parseFrom throws InvalidProtocolBufferException
        // on bad data, as the annotation declares, and uses from another room are ignored.
        if (code == 7101 && response != null) {
            val use = Item.SGameItemUse.parseFrom(response.data)
            if (use.roomNo != roomNo) return
            when (use.useItemId) {
                "20000" -> {
                    propExist = true
                    updateActionButton(null, true, false)
                    ToastUtil.showToastIfReady("使用成功，汤底已解密")
                    onResult?.invoke(true)
                }
            }
        }
    }

    /**
     * Rebuilds nameView through SpanUtils when the bag count is positive, capping the shown number
     * at 999: 42 shows "42", while 1500 shows "999". Otherwise nameView gets a fixed text.
     */
    private fun refreshPropCount() {
        val count = UserBagManager.getCount("")
        if (count > 0) {
            val spanner = SpanUtils.with(nameView)
            spanner.append("")
            spanner.append(if (count <= 999) "$count" else "999")
            spanner.setForegroundColor(-466603)
            spanner.append(")")
            spanner.create()
        } else {
            nameView?.text = ""
        }
    }

    /**
     * Set by the caller after creation and not kept in the arguments, so a re-created dialog has
     * none until it is set again. It receives true after a successful use.
     */
    var onResult: ((Boolean) -> Unit)? = null
}
