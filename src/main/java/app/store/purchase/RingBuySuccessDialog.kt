/*
 * Dialog shown after a ring purchase that shows the user from MarryRingRst and offers to propose.
 * Both the more view and the OK button refuse with a toast while a single ring is worn. Otherwise
 * the more view closes the dialog, trims the activity stack and opens LoversMainActivity. The OK
 * button copies the purchase user into a new MarryUser and opens a SurpriseInputDialog whose
 * confirm callback is a MarryLetterSender.
 */
package app.store.purchase

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import app.format.getGuardianDisplayName
import app.lovers.SurpriseInputDialog
import app.marriage.MarryRingShop.MarryRingRst
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.GenderView
import com.zenmelin.oao.widget.UICircleAvatarView
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder

class RingBuySuccessDialog(
    context: Context,
    private val purchaseState: MarryRingRst,
    private val ringItem: PropItemsSimple,
    builder: DialogBuilder? = null,
    theme: Int = -1
) : AlertDialog2(context, builder, theme) {

    /**
     * Found in onViewCreated; each stays null until then, or if the layout lacks the id.
     */
    private var avatarView: UICircleAvatarView? = null
    private var nameView: TextView? = null
    private var genderView: GenderView? = null
    private var moreView: View? = null
    /**
     * Holds the last SurpriseInputDialog opened by onOkClick; each OK click replaces it with a new
     * one.
     */
    private var ringDialog: SurpriseInputDialog? = null

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_ring_buy_success
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // With setCancelable(false) as well, neither the back key nor an outside touch closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    override fun getDefaultOkText(): CharSequence {
        return "去求婚"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "再缓缓"
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        avatarView = findView(R.id.avatarView) as UICircleAvatarView?
        nameView = findView(R.id.nameView) as TextView?
        genderView = findView(R.id.genderView) as GenderView?
        moreView = findView(R.id.moreView)

        // With no user in the purchase state, the header views keep their layout defaults.
        purchaseState.user?.let { marry ->
            avatarView?.setCustomAttrs(marry.avatar, marry.headWear)
            nameView?.text = getGuardianDisplayName(marry)
            genderView?.setGenderAndAge(marry.sex, marry.age)
        }
    }

    override fun bindListeners() {
        // The safe call means the listener is attached only if onViewCreated has already found
        // moreView.
        moreView?.setDelayClickListener {
            // 已经佩戴则不进行操作
            if (purchaseState.usedSingleRing) {
                ToastUtil.showToastIfReady("你已佩戴单身戒，摘掉单身戒后才能求婚")
                return@setDelayClickListener
            }
            dismiss()
            // Activities are finished first, except the ones this call keeps, so the lovers screen
            // opens on top of what remains.
            ActivityStack.getInstance().finishAllExceptHomeIslandAndTab()
            LoversMainActivity.start(context)
        }
    }

    override fun onOkClick(view: View) {
        if (purchaseState.usedSingleRing) {
            ToastUtil.showToastIfReady("你已佩戴单身戒，摘掉单身戒后才能求婚")
            // Unlike the more view, this branch closes the dialog after the toast.
            dismiss()
        } else {
            // With no purchase user, every copied field is null and sex falls back to 0.
            val state = LoversResp.MarryUser()
            state.id = purchaseState.user?.id
            state.avatar = purchaseState.user?.avatar
            state.headWear = purchaseState.user?.headWear
            state.nickname = purchaseState.user?.nickname
            state.sex = purchaseState.user?.sex ?: 0
            // Inside apply, "this" is the new SurpriseInputDialog, so the qualified this is needed
            // to pass the outer dialog.
            ringDialog = SurpriseInputDialog(context, ringItem).apply {
                confirmListener = MarryLetterSender(this@RingBuySuccessDialog, state, ringItem)
            }
            ringDialog?.show()
        }
    }

    override fun onCancelClick(view: View) {
        val state = LoversResp.MarryUser()
        state.id = purchaseState.user?.id
        state.avatar = purchaseState.user?.avatar
        state.headWear = purchaseState.user?.headWear
        state.nickname = purchaseState.user?.nickname
        state.sex = purchaseState.user?.sex ?: 0
    }


}
