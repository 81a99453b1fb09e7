/*
 * Runs an identity-certification screen: it validates two text fields, sends them to the
 * certification API on an IO thread and handles the reply on the main thread. initData looks up
 * the views and creates the disposable container, and the click handlers in initListener act on
 * those views, so they only have effect once those lookups have run. The request's subscription is
 * kept in disposables so that onDestroy can cancel it. Success is recorded in UserSession before
 * the next screen opens.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import app.net.ApiClient
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import com.zenmelin.oao.module.beldedor.body.CertificationBody
import com.zenmelin.oao.ktx.setClickDebounced
import app.common.res.ResourceHelper
import app.util2.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Collects a name and ID number and submits them. On success it marks the current user as
 * certified, opens CreateLantaRenActivity and closes itself.
 */
class AuthenticationActivity : LrsCommonMVCActivity() {

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AuthenticationActivity::class.java))
        }
    }

    private var guideTv: View? = null

    private var scrollView: ScrollView? = null

    private var realNameInput: EditText? = null

    private var idCardInput: EditText? = null

    private var certificationInfoView: TextView? = null

    /**
     * Holds the certification request's subscription so that onDestroy can dispose it and stop
     * callbacks into a destroyed activity.
     */
    private var disposables: CompositeDisposable? = null

    override fun onPostContent() {
        super.onPostContent()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Layout resources are resolved by name at runtime through ResourceHelper, not through
     * generated R ids.
     */
    override fun getLayoutId(): Int =  ResourceHelper.getLayoutId("layout_base_page")

    override fun initData() {
        super.initData()

        updateTitleBar(-1, "实名认证")
        // Created here, before any click can reach submitCertification, so the add at the end of
        // that method has a container to go into.
        disposables = CompositeDisposable()

        guideTv = findViewById(ResourceHelper.getViewId("authentication_guide_tv"))

        realNameInput = findViewById(ResourceHelper.getViewId("real_name_et"))
        idCardInput = findViewById(ResourceHelper.getViewId("id_card_num_et"))
        certificationInfoView = findViewById(ResourceHelper.getViewId("apply_certification_info_tv"))
        scrollView= findViewById(ResourceHelper.getViewId("scroll_view"))


    }

    override fun getContentLayoutId(): Int = ResourceHelper.getLayoutId("activity_authentication")

    override fun initListener() {

        guideTv?.setOnClickListener{
            currentActivity?.let { AuthenticationGuideActivity.start(it) }
        }

        certificationInfoView?.let {
            it.setClickDebounced {
                // The trim predicate strips every character up to and including space, control
                // characters too, so " Ann\t" becomes "Ann".
                val realName =realNameInput?.text.toString().trim { it <= ' ' }
                val idCard = idCardInput?.text.toString().trim { it <= ' ' }

                // The name is checked before the ID number, so when both are empty only the name
                // prompt appears.
                if(TextUtils.isEmpty(realName)) {
                    ToastUtil.showShortToast("请先输入姓名")
                } else if(TextUtils.isEmpty(idCard)) {
                    ToastUtil.showShortToast("请先输入身份证号码")
                } else {
                    // The loading dialog opened here is dismissed in both the success and the
                    // error callbacks of the request.
                    showLoadingDialog("正在验证...", true)
                    submitCertification(realName, idCard)
                }
            }
        }
    }

    private fun submitCertification(name: String, idCard: String) {
        // CertificationBody takes the ID number first and the name second, the reverse of this
        // method's parameters.
        val disposable = ApiClient.getApiService().certification(CertificationBody(idCard, name))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                dismissLoading()
                // There are two levels of result. isSuccess covers the request envelope, and
                // data.certification == true is the certification outcome. If isSuccess is true but
                // data is null, the dialog is dismissed and nothing else is shown.
                if(it.isSuccess()) {
                    it.data?.let{ data ->
                        if(data.certification == true) {
                            // The local flag is set only after the server accepts, so later
                            // screens can read certification from UserSession.
                            var user = UserSession.getInstance().getUser()
                            user.certification = true
                            UserSession.getInstance().setUser(user)
                            ToastUtil.showShortToast("实名认证成功")
                            currentActivity?.let { ctx -> ctx.startActivity(Intent(ctx, CreateLantaRenActivity::class.java)) }
                            // Finishing after starting the next screen means Back does not return
                            // to this form.
                            finish()
                        } else {
                            ToastUtil.showShortToast("实名认证失败,请检查输入是否正确")
                        }
                    }
                }
                else {
                    // The server's own message is shown unchanged when the envelope reports
                    // failure.
                    ToastUtil.showShortToast(it?.msg)
                }
            },Consumer{
                dismissLoading()
                ToastUtil.showShortToast("实名认证失败")
            })
        disposables?.add(disposable)
    }

    override fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing after super.onDestroy cancels any request still pending, so its callbacks no
        // longer run.
        disposables?.dispose()
    }
}
