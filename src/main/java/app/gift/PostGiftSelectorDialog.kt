/*
 * Bottom-sheet fragment that builds a GiftSendPanel over its layout and loads gift, room or coupon
 * data through the panel's presenter. It forwards the panel's send events to the caller's
 * onGiftSelected and onCouponSelected. onViewCreated reads the arguments and creates the panel;
 * onStart relies on both, so it must come after. show, onStart and onDismiss share showNotified so
 * that onShowCallback fires once per display.
 */
package app.gift

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.base.BaseBottomSheetDialogFragment
import app.live.room.LiveRoomManager
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.gifts.data.GiftCountItem
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.PostConfig
import com.zenmelin.oao.module.gifts.result.GiftCoupon
import com.zenmelin.oao.util.DialogUtils

/**
 * 底部送礼面板 DialogFragment。
 */
class PostGiftSelectorDialog : BaseBottomSheetDialogFragment() {

    /**
     * Set from the arguments in onViewCreated, falling back to a default PostConfig; reading it in
     * onStart before that would throw.
     */
    private lateinit var postConfig: PostConfig
    /**
     * Null until onViewCreated builds the panel, so onStart's uses of it are null-safe.
     */
    private var contentView: GiftSendPanel? = null

    /**
     * Read at send time through the panel's callbacks, so assigning it after the dialog is shown
     * still takes effect.
     */
    var onGiftSelected: ((GiftInfo, List<SimpleUser>, GiftCountItem, Bundle?) -> Unit)? = null
    var onCouponSelected: ((GiftCoupon, List<SimpleUser>, GiftCountItem, Bundle?) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    var onShowCallback: (() -> Unit)? = null
    private var showNotified = false

    override fun getLayoutResId(): Int {
        return R.layout.layer_post_gifts_selector
    }

    override fun isBottomGravity(): Boolean {
        return true
    }

    override fun usesFixedWidth(): Boolean {
        return false
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun shouldDimBackground(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clearing the flag lets the next show or onStart notify again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showNotified = false
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()

        postConfig.also { config ->
            val selectedUser = config.defaultSelectedUser
            // On each onStart, a preset user replaces the panel's target, and the panel's user
            // list is reduced to that single entry.
            if (selectedUser != null) {
                val view = contentView
                if (view != null) {
                    view.userInfo = selectedUser
                    view.updateSendBtnView()
                }
                val userAdapter = view?.userAdapter
                userAdapter?.setNewData(mutableListOf(selectedUser))
            }
        }

        this.contentView?.onGiftSend = { gift, targets, count, extra ->
            onGiftSelected?.invoke(gift, targets, count, extra)
        }

        this.contentView?.onCouponSend = { coupon, targets, count, extra ->
            onCouponSelected?.invoke(coupon, targets, count, extra)
        }

        // 首次显示时弹出爆炸币提示
        // The flag defaults to true, so the hint shows once and is then stored as false.
        if (ProfileStorageUtil.getBoolean("show_explosive_currency2", true)) {
            DialogUtils.showExplosiveCurrencyDialog(requireContext())
            ProfileStorageUtil.putBoolean("show_explosive_currency2", false)
        }
        // onShowCallback fires here only if show() has not already fired it for this display.
        if (!showNotified) {
            showNotified = true
            onShowCallback?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give a default config, no extra bundle and false.
        postConfig = arguments?.getParcelable<PostConfig>("postConfig") ?: PostConfig()
        val extra = arguments?.getBundle("extra")
        val needDefaultSelectedFirstIndex = arguments?.getBoolean("needDefaultSelectedFirstIndex") ?: false

        // The trailing lambda runs when the panel asks for a recharge: it hides this root view and
        // opens the charge sheet, which shows the view again on dismiss.
        val contentView = GiftSendPanel(this, view, postConfig, needDefaultSelectedFirstIndex, extra) {
            ChargeSheetAction(view, this@PostGiftSelectorDialog).invoke()
        }

        // 设置可见性
        contentView.internalizeView?.setVisibleIf(true)
        contentView.viewNumPickerView?.setVisibleIf(true)
        contentView.layoutSend?.setVisibleIf(true)
        contentView.giftLineView?.setVisibleIf(true)
        contentView.amountView?.setVisibleIf(true)
        contentView.btn_help?.setVisibleIf(true)

        this.contentView = contentView

        // 加载面板数据
        contentView.postConfig.also { config ->
            if (config.isShowExclusive) {
                contentView.presenter.queryRoomListMeta(LiveRoomManager.getRoomNo(), LiveRoomManager.gameType)
            } else {
                contentView.presenter.queryGiftListMeta()
            }
            if (config.isShowGiftCoupon) {
                contentView.presenter.queryGiftCoupon()
            }
        }
    }

    /**
     * Invoked before the base show adds the fragment; onStart then skips its own call.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        showNotified = true
        onShowCallback?.invoke()
        return super.show(transaction, tag)
    }

    companion object
}
