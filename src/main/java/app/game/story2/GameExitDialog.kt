/*
 * Asks the player whether to leave an unfinished story game and, for an OAO game owned by another
 * user, may offer a link to view the answer. onViewCreated builds the message and the link, hides
 * the link and, when those conditions hold, asks SoupDetailPresenter for the answer card state.
 * onUserInfoLoaded then shows the link with a bought or go icon and records purchased. Tapping the
 * link opens SoupAnswerPropDialog with that flag, and its result comes back through
 * ExitTipCallback. onConfirm is shared by the OK button and that callback, and onDismiss detaches
 * the presenter and clears the child dialog's result hook.
 */
package app.game.story2

import com.zenmelin.oao.ktx.dpToPx
import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.story.RoomManager
import app.story.view.StoryView
import app.util.AppUtils
import app.util2.ToastUtil
import viewext.setDrawableLeft
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.wolf.common.protocol.Defined
import app.ui2.AlertDialog2

class GameExitDialog(context: Context) : AlertDialog2(context), StoryView {

    /**
     * 确认时的回调，参数为当前对话框
     */
    var onConfirm: ((dialog: Dialog) -> Unit)? = null

    /**
     * Public so that ExitTipCallback can change its icon; it stays null until onViewCreated
     * creates it.
     */
    var lookSoupView: TextView? = null
    /**
     * Reset on every answer-card result and set true only when the card is not played and
     * hasPurchase is not 0; it is passed to the answer dialog when the link is tapped.
     */
    private var purchased: Boolean = false
    /**
     * Kept so that onDismiss can clear its result hook and dismissExitTip can close it.
     */
    private var exitTipDialog: SoupAnswerPropDialog? = null

    private val presenter = SoupDetailPresenter(this)

    override fun getDefaultTitle(): CharSequence = "提示"

    override fun getDefaultOkText(): CharSequence = "确定"

    override fun getDefaultCancelText(): CharSequence = "取消"

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        val contentLayout: FrameLayout =
            root.findViewById(com.zenmelin.wolf.common.R.id.alert_content_layout)
        val bottomLayout: FrameLayout =
            root.findViewById(com.zenmelin.wolf.common.R.id.alert_bottom_layout)
        // The message is added, centred, to the base layout's content frame, with 21dp above it
        // and 42dp below.
        TextView(context).apply {
            text = "完整故事还未推理出来，是否先离开？"
            textSize = 16f
            setTextColor(Color.WHITE)
            setPadding(0, dpToPx(21), 0, dpToPx(42))
            contentLayout.addView(this, FrameLayout.LayoutParams(-2, -2).apply {
                gravity = Gravity.CENTER
            })
        }
        // The link is created here and stored in lookSoupView before the click and visibility
        // calls below, which read it.
        TextView(context).also {
            lookSoupView = it
            it.text = "我要看汤底"
            it.textSize = 12f
            it.setTextColor(0xFFC3C3C3.toInt())
            it.compoundDrawablePadding = dpToPx(4)
            bottomLayout.addView(it, FrameLayout.LayoutParams(-2, -2).apply {
                gravity = Gravity.CENTER
            })
        }
        bottomLayout.setPadding(0, dpToPx(22), 0, 0)

        // Clicks go through the debounce helper with a 350 ms delay, and each handled click
        // reports tracking type 13 first.
        lookSoupView?.setClickDebouncedDelay(350L) {
            TrackingReporter.reportType(13)
            val activity = ActivityStack.instance.getTopBaseActivity()
            // The answer dialog needs a live AppCompatActivity for its fragment manager; without
            // one, only a toast is shown.
            if (activity is AppCompatActivity && !activity.isFinishing) {
                val dialog = SoupAnswerPropDialog.newInstance(
                    RoomManager.scriptId.toString(),
                    RoomManager.roomNo,
                    purchased
                )
                // ExitTipCallback holds this dialog, and onDismiss clears onResult so that a late
                // result cannot reach a dismissed dialog.
                dialog.onResult = ExitTipCallback(this)
                exitTipDialog = dialog
                dialog.show(activity.supportFragmentManager, "gaming_exit_tip_layer")
            } else {
                ToastUtil.showToastIfReady("状态异常，请稍候重试！")
            }
        }
        // The link stays hidden until onUserInfoLoaded decides. If the load is skipped because the
        // game is not OAO or the current user owns the room, it stays hidden.
        lookSoupView?.setVisibleIf(false)
        if (RoomManager.gameType == Defined.GameType.OAO) {
            if (!AppUtils.isCurrentUserId(RoomManager.ownerName)) {
                presenter.loadAnswerCardState(RoomManager.scriptId.toString(), true)
            }
        }
    }

    /**
     * Chooses link visibility and icon from the card state. A failure, missing info or a played
     * card hides the link, and a hasPurchase of 0 shows the go icon. Any other value, including a
     * null state, shows the bought icon and sets purchased.
     */
    override fun onUserInfoLoaded(
        success: Boolean,
        body: SoupAnswerPropDialog.PropInfoResult?,
        extra: String?
    ) {
        purchased = false
        if (!success) {
            lookSoupView?.setVisibleIf(false)
        } else {
            if (body?.info == null) {
                lookSoupView?.setVisibleIf(false)
            } else {
                val card = body.state
                if (card?.played == true) {
                    lookSoupView?.setVisibleIf(false)
                    lookSoupView?.setDrawableLeft(0, true)
                } else {
                    if (card?.hasPurchase == 0) {
                        lookSoupView?.setVisibleIf(true)
                        lookSoupView?.setDrawableLeft(R.drawable.icon_qianwang, true)
                    } else {
                        lookSoupView?.setVisibleIf(true)
                        lookSoupView?.setDrawableLeft(R.drawable.icon_yigoumai, true)
                        purchased = true
                    }
                }
            }
        }
    }

    /**
     * Detaches the presenter and unhooks the child dialog's result before the base dismissal runs.
     * The child dialog is not closed here; dismissExitTip closes it separately.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter.onDetach()
        exitTipDialog?.onResult = null
        super.onDismiss(dialog)
    }

    override fun onOkClick(view: View) {
        // Passes this dialog itself.
        onConfirm?.invoke(this)
    }

    /**
     * The remaining StoryView callbacks are no-ops, because this dialog uses only the answer-card
     * state.
     */
    override fun onRefreshComplete() = Unit

    override fun onHistoryLoaded(key: String?, success: Boolean, result: List<*>?) = Unit

    override fun onStoryListResult(success: Boolean, result: StoryListResponse?, extra: String?) = Unit

    override fun onGoodsLoaded(success: Boolean, goods: StoreGoods?, extra: String?) = Unit

    override fun onAdvRequirementLoaded(success: Boolean, result: CanAdvRequirement?, extra: String?) = Unit

    override fun onTagsLoaded(key: String?, success: Boolean, result: List<*>?) = Unit

    override fun onSimilarStoryLoaded(success: Boolean, response: SimilarStoryDetailResponse?, extra: String?) = Unit

    override fun onLikeChanged(key: String?, isLiked: Boolean) = Unit

    override fun onFriendStateChanged(code: Int, success: Boolean, friendShip: FriendResponse.FriendShip?) = Unit

    override fun onNoteSaved(key: String?, success: Boolean) = Unit

    override fun onReportSent(category: String?, extra: String?, success: Boolean) = Unit

    override fun onStoryDeleted(key: String?, success: Boolean, updatable: Boolean) = Unit

    override fun onCommentsLoaded(key: String?, success: Boolean, result: List<*>?) = Unit

    override fun onFavoriteChanged(key: String?, isFavorited: Boolean) = Unit

    override fun onShareChanged(key: String?, isShared: Boolean) = Unit

    override fun onLootReceived(result: Result<ServerLoot>?) = Unit

    override fun onSoupSaved(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, extra: String?) = Unit

    override fun onSoupUpdated(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, extra: String?) = Unit

    override fun onOrderCreated(result: ResultCache.ResultData?) = Unit

    override fun onStoryPraisedResult(data: PraiseStoryBody?, success: Boolean, extra: String?) = Unit

    override fun onCommentLoaded(success: Boolean, response: StoryCommentResponse?, extra: String?) = Unit

    override fun onFollowChanged(success: Boolean, result: Boolean?) = Unit

    override fun onPlayerJoined(data: SoupInitData) = Unit

    /**
     * Closes the answer dialog only while it is showing and the top activity exists and is not
     * finishing. The state-loss variant lets the dismissal run after the activity has saved its
     * state.
     */
    fun dismissExitTip() {
        val activity = ActivityStack.instance.getTopBaseActivity()
        if (exitTipDialog?.isDialogShowing() == true && activity != null && !activity.isFinishing) {
            exitTipDialog?.dismissAllowingStateLoss()
        }
    }
}
