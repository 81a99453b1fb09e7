/*
 * Shows a shop dialog for lucky-draw tickets. initData fetches the shop data on an IO thread and
 * hands it, on the main thread, to TicketResponseConsumer. onViewCreated builds the ticket list
 * and draws the discount banner. A debounced click on an item's buy button posts a purchase
 * request. Every request is held in one CompositeDisposable that onDismiss disposes, and
 * expireTime (in seconds) decides whether the banner and its countdown appear.
 */
package app.store.purchase

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiClient
import app.util.AppUtils
import app.store.PropUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lucky.data.BuyLuckyTicketBody
import com.zenmelin.oao.module.lucky.data.LuckyDrawTicketResponse
import com.zenmelin.oao.module.store.adapter.BuyLuckyTicketAdapter
import app.ui2.BaseDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class BuyLuckyTicketDialog : BaseDialog {

    /**
     * Data for the list and the discount banner, set by the second constructor or from outside;
     * while it is null the list is left empty.
     */
    var ticketResponse: LuckyDrawTicketResponse? = null

    private var discountView: TextView? = null

    private var discountTimeView: TextView? = null

    private var ticketAdapter: BuyLuckyTicketAdapter? = null

    /**
     * Created in initData and disposed in onDismiss; a purchase click sends nothing while this is
     * null.
     */
    var disposables: CompositeDisposable? = null

    var onBuySuccess: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, luckyDrawTicketResponse: LuckyDrawTicketResponse): this(context) {
        ticketResponse = luckyDrawTicketResponse
    }

    /**
     * Discount deadline in seconds. It is multiplied by 1000 as a Long before it is compared with
     * currentTimeMillis, so that product cannot overflow. Example: the default 0 becomes 0 ms,
     * which is not after now, so the banner stays hidden.
     */
    var expireTime: Int = DEFAULT_EXPIRE

    var onDismissCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_buy_lucky_ticket

    override fun initData() {
        super.initData()
        val disposable = CompositeDisposable()
        disposables = disposable
        val r = ApiClient.getApiService()
            .luckDrawTicketShop()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Both consumers hold this dialog, and the subscription is tracked so that dismissing the
        // dialog cancels a pending fetch.
        val d = r.subscribe(TicketResponseConsumer(this), NetworkErrorConsumer(this))
        disposable.add(d)
    }

    fun refreshExpireTime() {
        val view = discountTimeView
        if (view != null) {
            AppUtils.setJoinedText("有效期：", PropUtils.formatCountdown(expireTime), view)
        }

        // Runs after the label update; once the deadline has passed, refreshTicketUi takes its
        // hiding branch.
        if (expireTime * 1000L <= System.currentTimeMillis()) {
            refreshTicketUi()
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshTicketUi() {
        // Shows the discount text and countdown only while the deadline is ahead.
        // refreshExpireTime calls back here only after the deadline, when this takes the hiding
        // branch.
        if (expireTime * 1000L > System.currentTimeMillis()) {
            discountView?.setVisibleIf(true)
            discountTimeView?.setVisibleIf(true)
            discountView?.text = "今日购买奖券${ticketResponse?.discount.toString()}折"
            refreshExpireTime()
        } else {
            discountView?.setVisibleIf(false)
            discountTimeView?.setVisibleIf(false)
        }

        // Nothing is filled until both the response and the adapter exist; the adapter gets the
        // whole response as well as its cardPrices list.
        ticketResponse?.let { r ->
            ticketAdapter?.let {
                it.ticketResponse = r
                it.setNewData(r.cardPrices)
            }
        }
    }

    override fun bindListeners() {
        // Registers only if onViewCreated has already built the adapter, otherwise no listener is
        // set; only clicks on the buyView child start a purchase.
        ticketAdapter?.setChildClickDebounced { adapter, view, position ->
            if (view.id == R.id.buyView) {
                val item = ticketAdapter?.getItem(position)
                // Without the container the request is never sent. After onDismiss, RxJava
                // disposes anything added to the disposed container at once.
                val disposable = disposables ?: return@setChildClickDebounced
                val r = ApiClient.getApiService()
                    .buyLuckyTicket(BuyLuckyTicketBody(item?.cardAmount))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val d = r.subscribe(PurchaseResultConsumer(this, item), PurchaseErrorConsumer)
                disposable.add(d)
            }
        }
    }

    override fun onViewCreated(view: View) {
        discountView = findViewById(R.id.discountTextView)
        discountTimeView = findViewById(R.id.discountTimeView)
        findViewById<RecyclerView>(R.id.luckyTicketRecycleView)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // A new adapter replaces the reference that bindListeners and refreshTicketUi use.
            val adapter = BuyLuckyTicketAdapter()
            ticketAdapter = adapter
            recyclerView.adapter = adapter
        }
        // Draws with whatever ticketResponse is already present.
        refreshTicketUi()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels the shop fetch and any purchase still in flight.
        disposables?.dispose()
    }

    /**
     * Tapping outside does not close the dialog.
     */
    override fun isCancelOnTouchOutside(): Boolean = false

    companion object {
        const val DEFAULT_EXPIRE = 0
    }
}
