/*
 * Dialog that previews a goods item and buys it in a chosen quantity. The secondary constructor
 * keeps the goods and parses its first price entry, which refreshPrice multiplies by the amount
 * picker's value to show the total price. refreshPrice also rebuilds the goods name from the goods
 * type and its duration entry. The buy button posts a purchase request and tracks it in a
 * CompositeDisposable that is cleared on dismiss.
 */
package app.talroto

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.avatar.MetaDataManager
import app.net.ApiClient
import app.store.PropUtils
import app.store.model.DiscountInfo
import com.zenmelin.oao.R
import com.zenmelin.oao.http.body.TalrotoBuyGoodsBody
import com.zenmelin.oao.http.result.TalrotoGoodsInfo
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.widget.AmountSelectView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 拓展畅玩卡
 */
class TalroToStoreBuyDialog(context: Context) : GoodsPreviewDialog(context) {

    constructor(context: Context, goods: TalrotoGoodsInfo?) : this(context) {
        this.goods = goods
        // Takes the first parsed price entry, or null when there is none; refreshPrice then treats
        // the price as 0.
        priceEntry = PropUtils.parseRewardList(goods?.price, goods?.type).getOrNull(0)
    }

    var buyContainer: ViewGroup? = null
    var priceView: TextView? = null
    var amountView: AmountSelectView? = null
    var disposables: CompositeDisposable? = null

    var goods: TalrotoGoodsInfo? = null
    var priceEntry: DiscountInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_talroto_store_buy_goods
    }


    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Created here, so requests made from bindListeners are tracked only after onViewCreated
        // has run; before that the add on the next requests is skipped.
        disposables = CompositeDisposable()
        buyContainer = view.findViewById(R.id.ll_buy_commodity)
        priceView = view.findViewById(R.id.tv_price)
        amountView = view.findViewById(R.id.amountView)

        refreshPrice()
    }

    override fun bindListeners() {
        buyContainer?.let {
            it.setClickDebouncedDelay(100L) {
                // A purchase is sent only when showFeatureUnavailable returns false, and the count
                // falls back to 1 without a picker.
                if (LanlavoManager.showFeatureUnavailable().not()) {
                    val count = amountView?.getSelectValue() ?: 1
                    val disposable = ApiClient.getUserApi()
                        .buyShopGoods(TalrotoBuyGoodsBody(goods?.metaId, count))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ExchangeResultConsumer(this), ExchangeErrorConsumer)
                    disposables?.add(disposable)
                }
            }
        }
        amountView?.setOnValueChangeListener { refreshPrice() }
    }

    @SuppressLint("SetTextI18n")
    fun refreshPrice() {
        priceView?.let { textView ->
            val price = priceEntry?.price?.toInt() ?: 0
            val assess = (amountView?.getSelectValue() ?: 1)
            val consumePrice = price * assess
            textView.text = "${consumePrice}兑换"
        }

        // 评估当前物品能买多少时间
        val durationEntry = PropUtils.parseGiftList(goods?.price).getOrNull(0)
        // A description of "-1" or "999" becomes "-1"; any other value is multiplied by the
        // amount, e.g. "7" times 3 gives "21"; with no entry the description is null, so the day
        // count is 1 times the amount.
        val day = if (durationEntry?.description != "-1" && durationEntry?.description != "999") {
            ((durationEntry?.description?.toInt() ?: 1) * (amountView?.getSelectValue() ?: 1)).toString()
        } else {
            "-1"
        }

        val goodsName = MetaDataManager.getNameById(goods?.metaId)

        // Amount-type goods show only the name, while other types get the day text appended.
        commodityNameView?.text = if (PropUtils.isAmountType(goods?.type)) {
            goodsName.toString()
        } else {
            "$goodsName${PropUtils.buildDayText(goods?.type, day)}"
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the input focus and cancelling pending purchase requests on dismiss keeps late
        // results from reaching a closed dialog.
        amountView?.inputEditText?.clearFocus()
        disposables?.clear()
    }
}
