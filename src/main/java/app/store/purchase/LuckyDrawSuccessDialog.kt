/*
 * Shows a single lucky-draw prize. onViewCreated finds the views, looks up the item's metadata,
 * fills the prize view and an optional description, and shows a use button only for usable props.
 * bindListeners reads the view fields, so listeners are attached only if it runs after
 * onViewCreated has assigned them. Confirm closes the dialog. Use turns the metadata into a prop
 * and passes it to PropUseManager with this dialog's CompositeDisposable and a DialogDismissAction
 * that can close the dialog.
 */
package app.store.purchase

import android.content.Context
import android.view.View
import android.widget.TextView
import app.avatar.MetaDataManager
import app.bag.PropUseManager
import app.message.MessageUtils
import app.store.PropUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import com.zenmelin.oao.module.store.view.PrizeView
import app.ui2.BaseDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LuckyDrawSuccessDialog(
    context: Context,
    val luckyItem: LuckyDrawItem
) :
    BaseDialog(context) {

    override fun getLayoutId(): Int =
        R.layout.dialog_lucky_draw_success

    var prizeView: PrizeView? = null
    var confirmButton: TextView? = null

    var useView: TextView? = null

    var descView: TextView? = null

    /**
     * Created in onViewCreated and passed to PropUseManager.useItem; this class never disposes it.
     */
    var disposable: CompositeDisposable? = null

    override fun bindListeners() {
        confirmButton?.let {
            // The 350 ms debounce stops rapid repeat taps from closing or using twice.
            it.setClickDebouncedDelay(350){
                dismiss()
            }
        }
        useView?.let {
            it.setClickDebouncedDelay(350){
                val metaId = MetaDataManager.getMetaById(luckyItem.itemId)
                // If the item has no metadata, the tap does nothing; otherwise it uses exactly one
                // unit.
                if (metaId != null) {
                    val item = MessageUtils.toPropInfo(metaId)
                    PropUseManager.useItem(context, item, 1,
                        disposable, DialogDismissAction(this))
                }

            }
        }
    }

    override fun onViewCreated(view: View) {
        disposable = CompositeDisposable()
        prizeView = findViewById(R.id.prizeView)
        confirmButton = findViewById(R.id.confirmView)
        useView = findViewById(R.id.useView)
        descView = findViewById(R.id.descView)
        val meta = MetaDataManager.getMetaById(luckyItem.itemId)
        if (meta != null) {
            prizeView?.setPrizeText(luckyItem.num, meta.id)

            val desc = meta.desc
            // The description shows only when it is non-empty and the type is
            // "gacha_discount_card". The text is set even while the view stays hidden.
            descView?.setVisibleIf(!desc.isNullOrEmpty() && meta.type == "gacha_discount_card")
            descView?.text = desc
        }

        // Usability decides whether the button shows; the hint text is assigned either way.
        val useEnable = PropUtils.isUsableProp(luckyItem.itemId)
        useView?.setVisibleIf(useEnable)
        useView?.text = PropUtils.usageHint(luckyItem.itemId)
    }

    /**
     * Touching outside does not close this dialog; only a button does.
     */
    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }
}
