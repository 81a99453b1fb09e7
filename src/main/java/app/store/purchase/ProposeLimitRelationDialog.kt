/*
 * An alert dialog where the current user picks which of two avatar slots they take before inviting
 * another user into a limited relation. Tapping an avatar sets the chosen side and redraws both
 * avatars, their borders and the OK button. The starting state has no side chosen, which disables
 * OK when the session has a user. OK builds a request whose left and right ids follow the chosen
 * side, sends it on the IO scheduler and reports the result on the main thread through toasts and
 * onResult. Call names come from the relation's metadata, and pending requests are dropped when
 * the dialog is dismissed.
 */
package app.store.purchase

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.relationship.data.ProposeLimitRelationBody
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import app.net.ApiClient
import app.avatar.MetaDataManager
import app.ui2.AlertDialog2
import app.util2.ToastUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ProposeLimitRelationDialog : AlertDialog2 {

    private val toUser: SimpleUser
    /**
     * Sent with the request and used to look up the call names; it may be null.
     */
    private val relationId: String?
    private var leftAvatarView: UICircleAvatarView? = null
    private var rightAvatarView: UICircleAvatarView? = null
    private var leftCallNameView: TextView? = null
    private var rightCallNameView: TextView? = null
    /**
     * Only 1 selects the current-user-on-the-left layout in onOkClick; any other value, including
     * 0, sends the current-user-on-the-right layout.
     */
    private var side = 0 // 0: none, 1: left, 2: right

    /**
     * Holds the propose request subscription so that onDismiss can cancel it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Receives the server's success flag, or false on a network error.
     */
    var onResult: ((success: Boolean) -> Unit)? = null

    constructor(context: Context, toUser: SimpleUser, relationId: String?) : super(context) {
        this.toUser = toUser
        this.relationId = relationId
    }

    /**
     * Views are cached here; until then the nullable view fields stay null and the ?. calls
     * elsewhere do nothing.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        leftAvatarView = view.findViewById(R.id.leftAvatarView)
        rightAvatarView = view.findViewById(R.id.rightAvatarView)
        leftCallNameView = view.findViewById(R.id.leftCallNameView)
        rightCallNameView = view.findViewById(R.id.rightCallNameView)
        // Resets to no selection, so both slots show the placeholder and OK starts disabled.
        updateSelection(0)
    }

    override fun onOkClick(view: View) {
        // Example: side 1 with current user A and target B gives (relationId, B, A, B); side 2 or
        // 0 gives (relationId, B, B, A).
        val requestData = if (side == 1) {
            // 含义：left = 当前用户，right = 对方
            ProposeLimitRelationBody(
                relationId,
                toUser.id,
                UserSession.getInstance().user!!.id,
                toUser.id
            )
        } else {
            // 含义：left = 对方，right = 当前用户
            ProposeLimitRelationBody(
                relationId,
                toUser.id,
                toUser.id,
                UserSession.getInstance().user!!.id
            )
        }

        // Network work runs on the IO scheduler and the callbacks run on the main thread, because
        // they dismiss the dialog and show toasts.
        val s = ApiClient.getShopApi().proposeLimitRelation(requestData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.isSuccess) {
                        // Only success closes the dialog; on failure it stays open and shows the
                        // server message.
                        dismiss()
                        ToastUtil.showShortToast("已发送邀请")
                    } else {
                        ToastUtil.showShortToast(result.msg)
                    }
                    // Runs for both outcomes after the toast, even when the dialog has already
                    // been dismissed.
                    onResult?.invoke(result.isSuccess)
                },
                { e: Throwable ->
                    e.printStackTrace()
                    onResult?.invoke(false)
                    ToastUtil.showShortToast("申请限定关系失败")
                }
            )
        // Tracked so that onDismiss can clear it, which disposes the request and stops its
        // callbacks.
        disposables.add(s)
    }

    /**
     * Fills both call-name labels from the relation metadata; when there is no meta or no
     * limit-relation info, both labels get null text.
     */
    override fun initData() {
        val meta = MetaDataManager.getMetaById(relationId)
        val limitRelationInfo = meta?.getLimitRelation()

        leftCallNameView?.text = limitRelationInfo?.callName1
        rightCallNameView?.text = limitRelationInfo?.callName2
    }

    override fun bindListeners() {
        // Taps within 350 ms are debounced; a tap only switches the side, so tapping the selected
        // avatar again keeps it selected.
        leftAvatarView?.let { it.setClickDebouncedDelay(350L) { updateSelection(1) } }
        rightAvatarView?.let { it.setClickDebouncedDelay(350L) { updateSelection(2) } }
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_limit_relation_bind
    }

    override fun getDefaultTitle(): CharSequence {
        return "请选择限定身份称呼"
    }

    override fun getDefaultOkText(): CharSequence {
        return "确定并邀请"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "取消"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // clear disposes pending requests but keeps the container usable, so requests made after a
        // reshow can still be added.
        disposables.clear()
    }


    private fun updateSelection(newSide: Int) {
        this.side = newSide
        // side is stored before this check, so with no session user the choice is kept but the
        // avatars and OK button stay unchanged.
        val currentUser = UserSession.getInstance().user ?: return

        when (side) {
            1 -> {
                // left = 当前用户, right = 对方
                leftAvatarView?.setAvatar(currentUser.avatar)
                rightAvatarView?.loadImage(R.drawable.ic_txk, true)
                // The selected slot gets a 1 dp yellow_155 border; the other slot's border is
                // reset with width and color 0.
                leftAvatarView?.setBorder(dpToPx(1), ResourceUtil.getColor(R.color.yellow_155))
                rightAvatarView?.setBorder(0, 0)
                updateConfirmButton(true)
            }
            2 -> {
                // left = 对方, right = 当前用户
                leftAvatarView?.loadImage(R.drawable.ic_txk, true)
                rightAvatarView?.setAvatar(currentUser.avatar)
                leftAvatarView?.setBorder(0, 0)
                rightAvatarView?.setBorder(dpToPx(1), ResourceUtil.getColor(R.color.yellow_155))
                updateConfirmButton(true)
            }
            else -> {
                // 默认状态：双方都未选中
                leftAvatarView?.loadImage(R.drawable.ic_txk, true)
                rightAvatarView?.loadImage(R.drawable.ic_txk, true)
                leftAvatarView?.setBorder(0, 0)
                rightAvatarView?.setBorder(0, 0)
                updateConfirmButton(false)
            }
        }
    }

    private fun updateConfirmButton(enabled: Boolean) {
        // Both states use the same green background and differ only in text color.
        okButton?.isEnabled = enabled
        if (enabled) {
            // 激活状态：绿色
            okButton?.setRoundButtonBackgroundColor(androidx.core.content.ContextCompat.getColor(context, com.zenmelin.wolf.common.R.color.colorButtonGreen))
            // 按钮文字颜色：深绿
            okButton?.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.zenmelin.wolf.common.R.color.colorTextDarkGreen))
        } else {
            // 禁用状态
            okButton?.setRoundButtonBackgroundColor(androidx.core.content.ContextCompat.getColor(context, com.zenmelin.wolf.common.R.color.colorButtonGreen))
            okButton?.setTextColor(-14326701)
        }
    }
}
