package app.payment.recharge

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bag.UserBagManager
import app.ui.banner.BannerImageLoader
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.payment.ChargeAmountView
import com.zenmelin.oao.module.payment.PayItemClickListener
import com.zenmelin.oao.module.payment.adapter.PaymentAdapter
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.StateHolder
import com.youth.banner.Banner
import app.event2.CoinChangedEvent
import app.event2.DiamondUpdateEvent
import app.listener.CallbackRouter
import org.greenrobot.eventbus.Subscribe
import app.net.ApiClient
import org.greenrobot.eventbus.ThreadMode
import recharge.presenter.BannerResultHandler
import recharge.presenter.PayErrorHandler
import recharge.presenter.RechargePresenter
import app.util2.ToastUtil
import app.reward3.UserListView
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Drives the recharge UI: balance text, a banner carousel and a payment grid inflated on demand.
 * With finishOnClose false, failing to load the list finishes the activity.
 */
class ChargePanel(
    val activity: FragmentActivity,
    private val view: View,
    private val showBack: Boolean = true,
    private val finishOnClose: Boolean = true,
    private val onBack: (ChargePanel) -> Unit
) : UserListView {

    val presenter = RechargePresenter(this)

    /**
     * Set to null after inflating, so later showCharge calls reuse chargeView instead of inflating
     * again.
     */
    private var chargeViewStub: ViewStub? = view.findViewById(R.id.chargeViewStub)
    private var chargeView: View? = null
    private var chargeRecycler: RecyclerView? = null
    private var paymentAdapter: PaymentAdapter? = null

    private val amountView = view.findViewById<View>(R.id.amountView)

    private val bannerView = view.findViewById<View>(R.id.bannerView)
    private val headBanner = view.findViewById<Banner>(R.id.head_banner)
    var refreshOnEvent = false
    private var banners: ArrayList<StateHolder>? = null

    init {
        // m is called only when f reports false, so building several panels does not repeat it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        refreshAmount()
        headBanner?.setOnBannerListener(CallbackRouter.delegateBanner(this))
        headBanner?.setImageLoader(BannerImageLoader(8))
    }

    /**
     * Only the first call inflates and wires the grid; later calls just make it visible.
     */
    fun showCharge() {
        chargeViewStub?.let {
            chargeView = it.inflate()
            chargeViewStub = null
            chargeRecycler = chargeView?.findViewById(R.id.chargeRecyclerView)
            val backView = chargeView?.findViewById<TextView>(R.id.btn_back)
            // Label reads "礼物" (gift); pressing it hands this panel to onBack.
            backView?.setText("礼物")
            backView?.setClickDebouncedDelay(350) {
                onBack(this)
            }
            backView?.setVisibleIf(showBack)
            chargeRecycler?.let { recycler ->
                recycler.layoutManager = GridLayoutManager(recycler.context, 3)
                // The adapter receives the inverse of finishOnClose.
                paymentAdapter = PaymentAdapter(!finishOnClose)
                recycler.adapter = paymentAdapter
                recycler.setHasFixedSize(true)
            }
            paymentAdapter?.setItemClickDebouncedDelay(350, PayItemClickListener(this))
        }
        chargeView?.setVisibleIf(true)
        // A null adapter gives a null itemCount, not 0, so nothing loads when the recycler is
        // missing.
        if (paymentAdapter?.itemCount == 0) {
            presenter.createPayOrder()
            // The banner request is registered with the presenter so its lifetime follows the
            // presenter's.
            presenter.addDisposable(
                ApiClient.getApiService().banner("android", "recharge")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BannerResultHandler(presenter), PayErrorHandler(presenter))
            )
        }
    }

    /**
     * Only a TextView or a ChargeAmountView is updated; any other view type is left unchanged.
     */
    fun refreshAmount() {
        when (val v = amountView) {
            is TextView -> {
                v.text = AppHelper.clampToNineDigits(UserBagManager.bagData.coin)
            }
            is ChargeAmountView -> {
                v.setText(AppHelper.clampToNineDigits(UserBagManager.bagData.coin))
            }
        }
    }

    override fun showUserList(errorMsg: String?, success: Boolean, items: MutableList<StateHolder>?) {
        // A successful response with no items is treated as a failure. The toast falls back to
        // "list fetch failed, please retry later".
        if (success && items?.isNotEmpty() == true) {
            paymentAdapter?.setNewData(items as MutableList<Any>)
        } else {
            ToastUtil.showToastIfReady(if (errorMsg.isNullOrEmpty()) "列表获取失败，请稍候重试" else errorMsg)

            // When finishOnClose is false, a failed load closes the activity unless it is already
            // finishing.
            if (!finishOnClose) {
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinUpdateEvent(event: CoinChangedEvent) {
        // The list is reloaded only when refreshOnEvent is set; the balance is refreshed on every
        // event.
        if (refreshOnEvent) {
            presenter.createPayOrder()
        }
        refreshAmount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDimondUpdateEvent(event: DiamondUpdateEvent) {
        if (refreshOnEvent) {
            presenter.createPayOrder()
        }
        refreshAmount()
    }

    override fun showRecentList(list: ArrayList<StateHolder>?) {
        // A null or empty list hides the banner area and stops autoplay. banners stores the list
        // even when it is null.
        if (list == null || list.isEmpty()) {
            bannerView?.setVisibleIf(false)
            headBanner?.releaseBanner()
            headBanner?.stopAutoPlay()
        } else {
            bannerView?.setVisibleIf(true)
            headBanner?.setVisibleIf(true)
            headBanner?.update(list.map { it.payload })
        }
        this.banners = list
    }

    /** The payment grid's adapter (null until showCharge inflates it). */
    val adapter: PaymentAdapter? get() = paymentAdapter

    /** Amount of the item last tapped in the grid. */
    var selectedValue: String? = null

}
