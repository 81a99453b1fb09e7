package com.zenmelin.oao.module.payment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import app.server.ConfigRepository
import ji.a_2
import ll.c_2
import app.payment.recharge.ChargePanel

class GamePaymentActivity : TitleBarActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GamePaymentActivity::class.java))
        }
    }

    private lateinit var officialView: TextView
    private var paymentController: ChargePanel? = null
    private var paymentHelper: a_2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_game_payment_list
    }

    override fun initData() {
        paymentHelper = a_2()
        officialView = findViewById(R.id.officialView)
    }

    override fun initView() {
        // The null check keeps a repeated initView from creating a second panel, while showCharge
        // still runs each time.
        if (paymentController == null) {
            val rootView = findViewById<View>(R.id.rootView)
            paymentController = ChargePanel(this, rootView, false, false) {
            }
        }
        paymentController?.showCharge()

        // officialView must already be bound in initData, because the lateinit property throws if
        // it is read first.
        paymentHelper?.b(ConfigRepository.instance.subscribeOfficialContacts(officialView))
    }

    override fun initListener() {
    }

    override fun releaseResources() {
        // The panel's presenter is detached whether or not the c_2 check passes.
        paymentController?.let {
            if (c_2.b().f(it)) {
                c_2.b().p(it)
            }
            it.presenter.onDetach()
        }
        paymentHelper?.d()
        // Own resources are handled before the superclass release.
        super.releaseResources()
    }
}
