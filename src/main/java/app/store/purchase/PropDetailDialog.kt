/*
 * Detail dialog for one prop, built on GoodsPreviewDialog, whose cancel button serves as the use
 * or buy action. onViewCreated binds the views and calls refreshViews, which derives the
 * description, expiry text, count tag, button style and amount selector from propInfo. A click
 * either goes to onBuyAction or uses the item through PropUseManager. Subscriptions from that call
 * live in a CompositeDisposable that is disposed when the dialog is dismissed.
 */
package app.store.purchase

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bag.PropUseManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.store.PropUtils
import app.store.model.PropActionData
import app.adapter.AdapterClickHelper
import androidx.core.content.ContextCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.widget.AmountSelectView

/**
 * 道具详情对话框
 */
class PropDetailDialog(
    context: Context,
    private val showDescOnly: Boolean = false,
    private val onBuyAction: ((PropInfo, Dialog) -> Unit)? = null,
) : GoodsPreviewDialog(context) {
    /**
     * When null, getDescription returns null and both refreshViews and onCancelClick return at
     * once.
     */
    var propInfo: PropInfo? = null
    /**
     * A disposed CompositeDisposable disposes anything added afterwards, so only a fresh one from
     * onViewCreated accepts new work.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Gets the reason and success flag from PropUseManager.useItem; never called when onBuyAction
     * is set.
     */
    var confirmCallback: ((String, Boolean) -> Unit)? = null

    /**
     * Null until onViewCreated; the safe calls in refreshViews make an earlier call leave these
     * views untouched.
     */
    private var iconView: ImageView? = null
    private var descView: TextView? = null
    private var expireView: TextView? = null
    private var tagView: TextView? = null
    private var amountView: AmountSelectView? = null


    /** 获取描述文字 */
    fun getDescription(showenchant: Boolean): String? {
        // Expired props show metaId or the fixed fallback. For example, an empty metaId fails
        // takeIf and gives the fallback. When showDescOnly or showenchant is set, metaId is
        // preferred over PropUtils.getRemainText; otherwise only getRemainText is used.
        val info = propInfo ?: return null
        return when {
            info.expired -> info.metaId.takeIf { !it.isNullOrEmpty() } ?: "会员获得"

            showDescOnly || showenchant -> info.metaId.takeIf { !it.isNullOrEmpty() }
                ?: PropUtils.getRemainText(info)

            else -> PropUtils.getRemainText(info)
        }
    }

    /** 刷新视图 */
    fun refreshViews() {
        val info = propInfo ?: return
        iconView?.setVisibleIf(info.canUse)

        when (PropUtils.isSpecialProp(info)) {
            true -> {
                // Discount or fragment props use metaId as is, which may be null; others get
                // getDescription(true).
                val desc =
                    if (PropUtils.isDiscountOrFragment(info)) info.metaId else this.getDescription(
                        true
                    )
                // A null or empty description hides the view.
                descView?.setVisibleIf(desc.isNullOrEmpty().not())
                descView?.text = desc

                expireView?.setVisibleIf(true)
                if (PropUtils.isDiscountOrFragment(info)) {
                    //显示生效时间
                    val notValid: Boolean = PropUtils.isNotExpired(info)
                    if (notValid) {
                        expireView?.text = PropUtils.formatExpireDate(info)
                    } else {
                        expireView?.text = "待生效"
                    }
                } else {
                    expireView?.text = PropUtils.formatValidTime(info.validT)
                }
            }

            else -> {
                descView?.setVisibleIf(true)
                descView?.text = this.getDescription(false)
                expireView?.setVisibleIf(false)
            }
        }

        // 显示数量
        when (PropUtils.isSpecialProp(info)) {
            true -> {
                // The tag is hidden for expired props, but its text is still set.
                tagView?.setVisibleIf(info.expired.not())
                tagView?.let { view -> AdapterClickHelper.setPrefixedText("×", info.count, view) }
            }
            else -> tagView?.setVisibleIf(false)
        }

        // 设置按钮
        val data: PropActionData? = info.status
        // A null status disables the button and, on the next lines, gives it null text.
        val useEnable = (data != null && data.isEnabled)
        cancelButton?.isEnabled = useEnable
        if (useEnable) {
            cancelButton?.setRoundButtonBackgroundColor(
                ContextCompat
                    .getColor(context, com.zenmelin.wolf.common.R.color.colorButtonGreen)
            )
            cancelButton?.setTextColor(
                ContextCompat
                    .getColor(context, com.zenmelin.wolf.common.R.color.colorTextDarkGreen)
            )
        } else {
            cancelButton?.setRoundButtonBackgroundColor(-0xd2d2d3)
            cancelButton?.setTextColor(
                ContextCompat
                    .getColor(context, com.zenmelin.wolf.common.R.color.colorTextMainWhite)
            )
        }
        // The label comes from inUseText when canUse is true, otherwise from useTxt.
        if (info.canUse) {
            cancelButton?.text = data?.inUseText
        } else {
            cancelButton?.text = data?.useTxt
        }

        // 数量选择（仅 pack 类型显示）
        if (info.type == "pack" && PropUtils.isSpecialProp(info)) {
            amountView?.setVisibleIf(true)
            amountView?.maxValue = info.count
        } else {
            amountView?.setVisibleIf(false)
        }
    }


    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_backpack_detail_goods
    }

    override fun getDefaultCancelText(): CharSequence {
        return "装备"
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        disposables = CompositeDisposable()

        iconView = view.findViewById(R.id.iv_in_user)
        descView = view.findViewById(R.id.tv_desc)
        expireView = view.findViewById(R.id.tv_expire)
        tagView = view.findViewById(R.id.tagView)
        amountView = view.findViewById(R.id.amountView)

        // Refreshing here, after binding, makes the views show the propInfo that was set before
        // the dialog was shown.
        refreshViews()
    }

    override fun onCancelClick(view: View) {
        val info = this.propInfo ?: return
        if (onBuyAction != null) {
            // The dialog stays open; dismissing it is up to onBuyAction.
            onBuyAction.invoke(info, this)
        } else {
            // Pack props read the selector even when it is hidden because the prop is not special;
            // a null selection becomes 1.
            val amount = if (info.type == "pack" && amountView != null) {
                amountView?.getSelectValue() ?: 1
            } else {
                1
            }
            // A successful use dismisses the dialog, which in turn disposes the subscriptions.
            PropUseManager.useItem(context, info, amount, disposables, {
                dismiss()
            }, {
                reason, success ->
                confirmCallback?.invoke(reason, success)
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after super.onDismiss and cancels any request still pending from useItem.
        disposables?.dispose()
    }
}
