/*
 * Shows the details of one owned prop and lets the user act on it. onAttach reads the prop from a
 * Parcelable argument. initCloseButton finds the views and calls refreshUi, which sets the expiry
 * text, the confirm button state and a type-specific preview inflated into goodsLayout. The
 * confirm button either opens a history list for one item name or toggles the prop: in scene 2
 * through a NettyFacade message, otherwise through PropUseManager, whose requests sit in a
 * CompositeDisposable that onDestroyView clears. Results reach the caller through onResult.
 */
package app.store.purchase

import app.avatar.loadImage
import app.avatar.loadAnimatable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.MineFragment
import app.bag.PropUseManager
import app.dialog5.BaseDialogFragment
import app.store.PropUtils
import app.store.model.PropUseMode
import app.ui.ViewTintHelper
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.usercenter.UserHistorySoupListActivity
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.R.color
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.torreria.uix.UIRoundTextView
import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.avatar.applyAvatarFrame

class ItemDetailDialog : BaseDialogFragment() {

    companion object {

    }

    /**
     * Container whose children replaceContent swaps for the type-specific preview layout.
     */
    private var goodsLayout: FrameLayout? = null

    /**
     * Visible only while the prop's canUse flag is set.
     */
    private var userIcon: ImageView? = null

    /**
     * 过期时间
     */
    private var descView: TextView? = null

    private var sureButton: UIRoundTextView? = null

    /**
     * Created in initCloseButton; requests made before that are not tracked.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Receives the prop type and a flag: true after USE and false after UN_USE through
     * PropUseManager, and always true in scene 2 once the message is sent.
     */
    var onResult: ((String?, Boolean) -> Unit)? = null

    var roomNo: String? = null
    /**
     * Sent as 0 in the scene 2 message when null.
     */
    var gameId: Long? = null
    var propInfo: PropInfo? = null

    var gameType = Defined.GameType.OAO

    /**
     * 2 selects the game room layouts and sends use requests over NettyFacade; any other value
     * uses the backpack layouts and PropUseManager.
     */
    var scene = 1

    override fun getLayoutId(): Int {
        return if (scene == 2) {
            R.layout.dialog_game_room_detail_goods
        } else {
            R.layout.dialog_backpack_detail_goods
        }
    }

    override fun getPageName(): String {
        return "ScriptRoomBackPackFragment"
    }

    override fun initViews() {
        // Attached only if initCloseButton has already found the button.
        sureButton?.setClickDebouncedDelay(100) {
            val r = propInfo ?: return@setClickDebouncedDelay
            if (r.type == "item") {
                // Only the item named "20000" reacts here; other props of type item ignore the
                // tap.
                if (r.name == "20000") {
                    dismiss()
                    UserHistorySoupListActivity.start(requireContext(), MineFragment.hasScriptUpdate, MineFragment.scriptNotDecryptedNew, MineFragment.scriptDecryptedUpdated)
                }
            } else {
                // canUse true selects UN_USE, so a tap reverses the state that the button text
                // shows.
                val action = if (r.canUse) PropUseMode.UN_USE else PropUseMode.USE
                if (scene == 2) {
                    // The message's on flag is true for USE and false for UN_USE, and no reply is
                    // awaited.
                    NettyFacade.sendWithoutResult(
                        Item.CGameItemUse.newBuilder()
                        .setItemId(r.name)
                        .setRoomNo(roomNo)
                        .setGameId(gameId ?: 0L)
                        .setGameType(gameType)
                        .setOn(action == PropUseMode.USE)
                        .build())
                    // Reported as true right after sending, whichever action was chosen.
                    onResult?.invoke(r.type, true)
                } else {
                    // Uses a count of 1; UseResultCallback turns the action into an onResult call,
                    // and IgnoreErrorAction drops errors.
                    val disposable = PropUseManager.useProp(r, action, 1, UseResultCallback(action, this, r), IgnoreErrorAction)
                    disposables?.add(disposable)
                }
            }
        }
    }

    /**
     * Acts as the view setup step: it creates the disposable container, looks up the views and
     * fills them. The listener in initViews needs this to have run first.
     */
    override fun initCloseButton(view: View) {
        super.initCloseButton(view)
        disposables = CompositeDisposable()
        goodsLayout = view.findViewById(R.id.goods_layout)
        userIcon = view.findViewById(R.id.iv_in_user)
        descView = view.findViewById(R.id.tv_desc)
        sureButton = view.findViewById(R.id.btn_sure)
        refreshUi()
    }

    /**
     * Does nothing if goodsLayout is missing or layoutId is -1. Otherwise it removes the old
     * children, attaches the new layout into goodsLayout and clears the background of its first
     * child.
     */
    fun replaceContent(layoutId: Int) {
        val content = goodsLayout
        if (content != null) {
            if (layoutId != -1) {
                content.removeAllViews()
                LayoutInflater.from(context).inflate(layoutId, content, true)
                goodsLayout?.getChildAt(0)?.background = null
            }
        }
    }

    fun refreshUi() {
        propInfo?.let { info ->
            userIcon?.setVisibleIf(info.canUse)
            descView?.text = PropUtils.getRemainText(info)
            // For type item the button is always enabled and shows "使用", and the time icon is
            // removed. For other types, inUse and canUse decide the button. Example: inUse true
            // with canUse false gives an enabled "穿戴"; inUse false with canUse true gives a
            // disabled "已使用".
            val isItem = info.type == "item"
            if (isItem) {
                sureButton?.isEnabled = true
                sureButton?.setRoundButtonBackgroundColor(ContextCompat.getColor(requireContext(), color.colorButtonGreen))
                sureButton?.setTextColor(ContextCompat.getColor(requireContext(), color.colorTextDarkGreen))
                sureButton?.text = "使用"
                descView?.let { ViewTintHelper.setStartDrawable(it, 0, true) }
            } else {
                descView?.let { ViewTintHelper.setStartDrawable(it, R.drawable.icon_time, true) }
                propInfo?.let {
                    if (it.inUse) {
                        sureButton?.isEnabled = true
                        sureButton?.setRoundButtonBackgroundColor(ContextCompat.getColor(requireContext(), color.colorButtonGreen))
                        sureButton?.setTextColor(ContextCompat.getColor(requireContext(), color.colorTextDarkGreen))
                        sureButton?.text = if (info.canUse) "卸下" else "穿戴"
                    } else {
                        sureButton?.isEnabled = false
                        // The disabled look uses fixed colors instead of color resources.
                        sureButton?.setRoundButtonBackgroundColor(0xFF2F2F2F.toInt())
                        sureButton?.setTextColor(0xFF919191.toInt())
                        sureButton?.text = if (info.canUse) "已使用" else "未使用"
                    }
                }
            }
            // A validT of 0 hides the expiry text.
            descView?.setVisibleIf(info.validT != 0L)
        }

        // The preview needs the fragment's view; before it exists only the button and text above
        // are updated. gift_coupon keeps the current layout and loads into its item_icon.
        view?.let { view ->
            when(propInfo?.type) {
                "decoration" -> {
                    replaceContent(R.layout.layout_store_buy_avatar_frame_content)
                    // Shows the current user's avatar with this prop applied as its frame.
                    val head = view.findViewById<UICircleAvatarView>(R.id.avatar)
                    val url = UserSession.getInstance().user.avatar
                    head.applyAvatarFrame(url, propInfo?.name)
                }
                "gift_coupon" -> view.findViewById<UIAnimatableView>(R.id.item_icon).loadAnimatable(propInfo?.name, "icon")
                "chat_bubble", "live_chat_bubble" -> {
                    replaceContent(R.layout.layout_store_buy_chat_bubble_content)
                    val preview = view.findViewById<UIAnimatableView>(R.id.previewView)
                    preview.loadAnimatable(propInfo?.name)
                }
                "room_bg" -> {
                    // The room background preview uses a different layout in scene 2 than in the
                    // store.
                    replaceContent(if (scene == 2) R.layout.layout_game_room_buy_room_bg_content else R.layout.layout_store_buy_room_bg_content)
                    val preview = view.findViewById<ImageView>(R.id.micro_icon)
                    preview.loadImage(propInfo?.name, "preview")
                }
                "script_bg" -> {
                    replaceContent(R.layout.layout_store_buy_question_card_content)
                    val preview = view.findViewById<ImageView>(R.id.micro_icon)
                    preview.loadImage(propInfo?.name, "preview")
                }
                "microphone" -> {
                    replaceContent(R.layout.layout_store_buy_microphone_content)
                    val preview = view.findViewById<ImageView>(R.id.micro_icon)
                    preview.loadImage(propInfo?.name, "preview")
                }
                "info_card" -> {
                    replaceContent(R.layout.layout_store_buy_info_card_content)
                    val iconView = view.findViewById<UIAnimatableView>(R.id.iconView)
                    iconView.loadAnimatable(propInfo?.name)
                }
                "home_decor" -> {
                    replaceContent(R.layout.layout_store_buy_dress_up_content)
                    val iconView = view.findViewById<UIAnimatableView>(R.id.svg_dress)
                    iconView.loadAnimatable(propInfo?.name)
                }
                "single_ring", "wedding_ring" -> {
                    replaceContent(R.layout.layout_store_buy_ring_content)
                    val iconView = view.findViewById<UIAnimatableView>(R.id.item_icon)
                    iconView.loadAnimatable(propInfo?.name)
                }
                else ->  {
                    // Any other type, including item and a null type, uses the generic item layout
                    // with its preview image.
                    replaceContent(R.layout.layout_store_buy_item_content)
                    val iconView = view.findViewById<UIAnimatableView>(R.id.item_icon)
                    iconView.loadAnimatable(propInfo?.name, "preview")
                }
            }
            // Every type shows the prop's desc as its name.
            val nameText = view.findViewById<TextView>(R.id.commodity_name)
            nameText?.text = propInfo?.desc
        }
    }

    /**
     * Refreshes only when propInfo and its name are both non-null.
     */
    override fun bindData() {
        propInfo?.let {
            if (it.name != null) {
                propInfo = it
            } else {
                return
            }
            refreshUi()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Replaces propInfo with the PropInfo argument, or with null when there are no arguments
        // or no such key, so a value set before attach is overwritten.
        propInfo = arguments?.getParcelable("PropInfo")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose: pending requests are cancelled, and initCloseButton makes a
        // new container when the view is rebuilt.
        disposables?.clear()
    }
}
