/*
 * Hosts a charge panel inside the layout's root view, plus a text view filled from an
 * official-contacts subscription. initData must run before initView, because it creates the
 * disposable container and the view that initView uses. releaseResources undoes both parts: it
 * unregisters the panel from EventBus if registered, detaches its presenter, and disposes the
 * subscriptions.
 */
package com.zenmelin.oao.module.payment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import app.server.ConfigRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import app.payment.recharge.ChargePanel

class GamePaymentActivity : TitleBarActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GamePaymentActivity::class.java))
        }
    }

    private lateinit var officialView: TextView
    private var paymentController: ChargePanel? = null
    private var paymentHelper: CompositeDisposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_game_payment_list
    }

    override fun initData() {
        paymentHelper = CompositeDisposable()
        officialView = findViewById(R.id.officialView)
    }

    override fun initView() {
        // The null check keeps a single panel if initView runs again, but showCharge is still
        // called every time.
        if (paymentController == null) {
            val rootView = findViewById<View>(R.id.rootView)
            paymentController = ChargePanel(this, rootView, false, false) {
            }
        }
        paymentController?.showCharge()

        // Adding the subscription to the container lets releaseResources dispose it. If the
        // container is null, the add is skipped.
        paymentHelper?.add(ConfigRepository.subscribeOfficialContacts(officialView))
    }

    override fun initListener() {
    }

    override fun releaseResources() {
        // The panel's presenter is detached whether or not the EventBus check passes.
        paymentController?.let {
            if (EventBus.getDefault().isRegistered(it)) {
                EventBus.getDefault().unregister(it)
            }
            it.presenter.onDetach()
        }
        paymentHelper?.dispose()
        // The superclass runs only after this activity's own cleanup.
        super.releaseResources()
    }
}
