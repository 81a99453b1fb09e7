/*
 * Dialog where the proposer writes a declaration and may attach a surprise gift before moving on.
 * Tapping the gift icon opens a gift panel session. The chosen gift comes back through
 * GiftActionCallback into setSelectedGift, which stores it and updates the icon and amount, and
 * the delete view clears it again. On OK, the text and the selected gift, which may be null, go to
 * confirmListener. The dialog listens on RoomEventBus from bindListeners until it is dismissed,
 * and closes itself on EXPRESS_SUCCESS.
 */
package app.lovers

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import app.bus.EventCallback
import app.gift.GiftSender2
import app.relation.LoversDialogs
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.store.model.toPropInfo
import app.ui2.AlertDialog2
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.setDelayClickListener

class SurpriseInputDialog(
    context: Context,
    private val propItem: PropItemsSimple?
) : AlertDialog2(context, LoversDialogs.dialogTheme()) {

    private var inputView: EditText? = null
    private var textView: TextView? = null
    private var imageView: ImageView? = null
    private var surpriseIconView: ImageView? = null
    private var surpriseAmountView: TextView? = null
    private var surpriseHelpView: View? = null
    private var surpriseDeleteView: View? = null
    /**
     * Receives the dialog, the typed text and the chosen gift (null if none). The dialog is not
     * dismissed by OK itself.
     */
    var confirmListener: Function3<Dialog, String, GiftInfo?, Unit>? = null
    /**
     * Changed only through setSelectedGift, so the stored gift and the icon stay in step.
     */
    private var selectedGift: GiftInfo? = null

    override fun getDefaultTitle(): CharSequence = "求婚宣言"

    override fun getDefaultOkText(): CharSequence = "下一步"

    override fun getDefaultCancelText(): CharSequence = ""

    override fun onOkClick(view: View) {
        confirmListener?.invoke(this, inputView?.text.toString(), selectedGift)
    }

    override fun getLayoutId(): Int = R.layout.dialog_lovers_content_input

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        inputView = view.findViewById(R.id.inputView)
        textView = view.findViewById(R.id.text)
        imageView = view.findViewById(R.id.image)
        surpriseIconView = view.findViewById(R.id.surpriseIconView)
        surpriseAmountView = view.findViewById(R.id.surpriseAmountView)
        surpriseHelpView = view.findViewById(R.id.surpriseHelpView)
        surpriseDeleteView = view.findViewById(R.id.surpriseDeleteView)
    }

    /**
     * Shows the prop's image and description when a prop was given, then resets the surprise slot
     * to its empty state.
     */
    override fun initData() {
        propItem?.let {
            val info = it.toPropInfo()
            imageView?.loadImage(info.name)
            textView?.text = info.desc
        }
        setSelectedGift(null)
    }

    override fun bindListeners() {
        surpriseIconView?.setDelayClickListener {
            val session = GiftSender2.createSession(ShowGiftScene.ProposalSurprise)
            // Inside this block the receiver is the session's post config. PostConfigInitializer
            // runs last and adds the title while turning off coupons and direct sending.
            session.postConfig.run {
                isShowGiftBox = false
                session.setSendTargetType(SendTargetType.CP_NEST)
                isSendMsg = false
                isShowGiftBox = false
                isShowToUser = false
                isShowPropGift = true
                isShowStar = false
                defaultSelectedUser = null
                PostConfigInitializer(this)
            }
            // The callback keeps a reference to this dialog so the chosen gift can be written back
            // into it.
            session.onGiftChosen = GiftActionCallback(this@SurpriseInputDialog)
            // The panel is hosted by the top activity's fragment manager under a fixed tag.
            session.showGiftPanel(ActivityStack.getInstance().topBaseActivity.supportFragmentManager, "xiao_wo_gift")
        }
        surpriseHelpView?.setDelayClickListener {
            // The help alert's OK button is set to the do-nothing listener, so it only closes the
            // alert.
            LoversDialogs.showLoversAlertDialog(context, "被求婚者打开求婚信息时，将会看到小惊喜礼物对应的动效，并且直接获得相应的魅力等", "确定", "", LoversAlertDialogConfigurer)
        }
        surpriseDeleteView?.setDelayClickListener {
            setSelectedGift(null)
        }
        // This registration is undone in onDismiss.
        RoomEventBus.register(eventListener)
    }

    @SuppressLint("SetTextI18n")
    fun setSelectedGift(info: GiftInfo?) {
        selectedGift = info
        // With no gift, the icon shows the default drawable and the amount is cleared. Otherwise
        // the icon loads from the gift id and the amount shows, for example, 5 as "X5".
        if (info == null) {
            val id = R.drawable.ic_lover_express_liwu
            GlideImageUtils.loadResourceImage(id, context, surpriseIconView)
            surpriseAmountView?.text = ""
        } else {
            surpriseIconView?.loadImage(info.id)
            surpriseAmountView?.text = "X${info.amount}"
        }
    }

    private val eventListener = object : EventCallback<RoomEventType> {

        override fun onEvent(event: RoomEventType, params: Map<String, Any?>?) {
            when (event) {
                // A successful express closes this dialog. Other room events are ignored.
                RoomEventType.EXPRESS_SUCCESS -> dismiss()
                else -> {}
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Unregistering here removes the bus's reference to the listener and to this dialog.
        RoomEventBus.unregister(eventListener)
    }
}
