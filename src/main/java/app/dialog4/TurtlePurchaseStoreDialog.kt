/*
 * Purchase dialog for one store prop. It parses the prop's icon data into a price entry and a gift
 * entry, then shows the price times the selected amount and the name with a day count. A debounced
 * tap launches buyGoods on the dialog's own main-thread scope. The two-argument constructor sets
 * prop and costItem before the views exist; refreshPrice runs once when the views are bound and
 * again on each amount change. Dismissing cancels the scope, which also cancels an unfinished
 * purchase.
 */
package app.dialog4

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.avatar.MetaDataManager
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.store.PropUtils
import app.store.model.DiscountInfo
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.widget.AmountSelectView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TurtlePurchaseStoreDialog(context: Context) : GoodsPreviewDialog(context), CoroutineScope
{
    // This scope is cancelled in onDismiss, so coroutines launched here do not outlive the dialog.
    override val coroutineContext = MainScope().coroutineContext

    private var buyCommodityLayout: ViewGroup? = null

    private var priceView: TextView? = null

    var amountView: AmountSelectView? = null

    var prop: PropInfo? = null

    private var costItem: DiscountInfo? = null

    override fun getLayoutId() = R.layout.dialog_turtle_purchase_store

    override fun onViewCreated(view: View)
    {
        super.onViewCreated(view)

        buyCommodityLayout = view.findViewById(R.id.ll_buy_commodity)

        priceView = view.findViewById(R.id.tv_price)

        amountView = view.findViewById(R.id.amountView)

        // Runs only after the three views are found, because refreshPrice silently skips any view
        // that is still null.
        refreshPrice()
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?)
    {
        super.onDialogCreated(dialog, window)

        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        super.onDismiss(dialog)

        amountView?.inputEditText?.clearFocus()

        cancel()
    }

    @SuppressLint("SetTextI18n")
    fun refreshPrice()
    {
        priceView?.let {
            // Unit price times selected amount; for example price 30 with amount 2 shows "60兑换",
            // and a missing cost item shows 0.
            var finalPrice = costItem?.price?.toInt() ?: 0
            val multiplier = amountView?.getSelectValue()
            if (multiplier != null)
            {
                finalPrice *= multiplier
            }
            it.text = finalPrice.toString() + "兑换"
        }

        val giftItem = PropUtils.parseGiftList(prop?.icon).getOrNull(0)

        var daysText = "-1"

        // "-1" and "999" mean no day limit
        if (giftItem?.description != "-1" && giftItem?.description != "999")
        {
            // Multiplies the per-unit day count by the amount, so "7" with amount 3 gives "21". A
            // null gift entry passes the check above and yields just the amount.
            daysText = ((giftItem?.description?.toInt() ?: 1) * (amountView?.getSelectValue() ?: 1)).toString()
        }

        val propName = MetaDataManager.getNameById(prop?.name)

        commodityNameView?.let {
            // Amount-type props show only the name; other types get a day suffix built from
            // daysText, which may still be "-1".
            val dayText = if (PropUtils.isAmountType(prop?.type))
            {
                "$propName"
            }
            else
            {
                val daySuffix = PropUtils.buildDayText(prop?.type, daysText)
                "$propName$daySuffix"
            }
            it.text = dayText
        }
    }

    constructor(context: Context, prop: PropInfo?) : this(context)
    {
        this.prop = prop
        // Takes the first parsed reward entry as the price source. It is set before onViewCreated,
        // so the first refreshPrice already sees it.
        this.costItem = PropUtils.parseRewardList(prop?.icon, prop?.type).getOrNull(0)
    }

    override fun bindListeners()
    {
        // Debounced to 100 ms so a double tap does not send two purchases. The amount falls back
        // to 1 when no selector exists.
        buyCommodityLayout?.setClickDebouncedDelay(100L) {
            // In lanlavo mode the tap does nothing.
            if (LanlavoManager.isLanlavoEnabled()) return@setClickDebouncedDelay
            val params = mapOf(
                "id" to prop?.name,
                "amount" to (amountView?.getSelectValue() ?: 1),
            )
            launch {
                buyGoods(params)
            }
        }

        amountView?.run {
            // Each amount change recomputes both the total price and the day count.
            setOnValueChangeListener {
                refreshPrice()
            }
        }
    }
}
