/*
 * Real-name certification screen that asks the presenter for the user's certification record and,
 * based on it, inflates either a result view showing the ID number or an entry form. initData
 * finds both ViewStubs, then initView shows loading and requests the record, and
 * onCertificationSuccess dismisses loading and inflates one stub. The form's submit sends the
 * trimmed name and number to the presenter. A reply in onCertificationFailure with status true
 * switches to the result view. Both callbacks store the record in AccountState, and a back press
 * reports whether a passed state was reached.
 */
package com.zenmelin.oao.module.beldedor

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.account.AccountState
import app.base2.LifecycleView
import certification.presenter.CertificationPresenter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.beldedor.result.CertificationConfig
import com.blankj.utilcode.util.SpanUtils
import beldedor.view.CertificationResultView
import beldedor.view.CertificationView

class CertificationActivity : TitleBarMVPActivity<LifecycleView>(), CertificationResultView {

    /**
     * A ViewStub can be inflated only once and then leaves its parent, so the parent check in
     * onCertificationFailure tells whether the result stub was already inflated.
     */
    private var formStub: ViewStub? = null
    private var resultStub: ViewStub? = null

    // 表单
    var nameView: EditText? = null
    var credNumView: EditText? = null
    private var descView: TextView? = null
    private var actionView: View? = null
    var confirmBox: CheckBox? = null
    private var certificationConfig: CertificationConfig? = null
    private var certificationPassed = false

    // Enables the submit action only when both inputs are non-empty
    private inner class InputWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        /**
         * Both fields are re-read on every change, so editing either one updates the button: name
         * "a" with an empty number keeps it disabled.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val nameLength = nameView?.length() ?: 0
            val credNumLength = credNumView?.length() ?: 0
            actionView?.isEnabled = nameLength > 0 && credNumLength > 0
        }
    }

    private val inputWatcher = InputWatcher()

    override fun initData() {
        formStub = findViewById(R.id.certificationFormViewStub)
        resultStub = findViewById(R.id.certificationResultViewStub)
    }

    /**
     * Null-safe because the form fields stay null when the result view was shown instead of the
     * form.
     */
    override fun releaseResources() {
        super.releaseResources()
        nameView?.removeTextChangedListener(inputWatcher)
        credNumView?.removeTextChangedListener(inputWatcher)
    }

    override fun getLayoutId(): Int = R.layout.activity_certification

    override fun createPresenter(): LifecycleView = CertificationPresenter(this)

    override fun initView() {
        // The matching dismissLoading happens in either presenter callback.
        showLoading()
        (getPresenter() as CertificationView?)?.certificationConfig()
    }

    override fun initListener() {}

    private fun showCertNumber(rootView: View?) {
        rootView?.findViewById<TextView>(R.id.credNumResultView)?.apply {
            text = certificationConfig?.idCardNo
        }
    }

    override fun onCertificationSuccess(status: Boolean, data: CertificationConfig?, msg: String?) {
        dismissLoading()
        if (status) {
            certificationConfig = data
            // A null flag counts as not certified, so the form is shown.
            val certStatus = data?.certification ?: false
            if (certStatus) {
                // 已经认证用户
                val rootView = resultStub?.inflate()
                showCertNumber(rootView)
                certificationPassed = true
            } else {
                val rootView = formStub?.inflate()
                nameView = rootView?.findViewById(R.id.nameEditView)
                credNumView = rootView?.findViewById(R.id.credNumEditView)
                descView = rootView?.findViewById(R.id.certificationDescView)
                confirmBox = rootView?.findViewById(R.id.confirmButton)
                actionView = rootView?.findViewById(R.id.actionView)

                // Starts disabled because the watcher runs only on text changes and the fields
                // begin empty.
                actionView?.isEnabled = false

                nameView?.addTextChangedListener(inputWatcher)
                credNumView?.addTextChangedListener(inputWatcher)
                // Taps within 350 ms are ignored. The trimmed checks still matter because the
                // watcher counts spaces: a name of "  " enables the button but trims to empty and
                // shows a toast.
                actionView?.setClickDebouncedDelay(350L) {
                    val name = nameView?.text.toString().trim()
                    val credNum = credNumView?.text.toString().trim()
                    if (name.isEmpty()) {
                        showToast(getString(R.string.request_real_name))
                        return@setClickDebouncedDelay
                    }
                    if (credNum.isEmpty()) {
                        showToast(getString(R.string.request_cred_no))
                        return@setClickDebouncedDelay
                    }
                    (getPresenter() as CertificationView?)?.showCertificationError(name, credNum)
                }
                // The bold green middle segment gets a ClickableSpan that opens the introduction
                // screen.
                val spanUtils = SpanUtils.with(descView)
                spanUtils.append("根据国家规定，我们需要收集你的身份信息以证实你的个人身份，未实名的用户将会受到")
                    .append("《防沉迷系统》")
                    .setBold()
                    .setForegroundColor(0xFF40D260.toInt())
                    .apply {
                        val span = object: ClickableSpan() {
                            override fun onClick(widget: View) {
                                CertificationIntroduceActivity.go(this@CertificationActivity)
                            }
                        }
                        setClickSpan(span)
                    }
                    .append("的限制)")
                    .appendLine()
                    .appendLine()
                    .appendLine("当出现权益纠纷是，身份证等证件信息将作为账号所属的唯一凭证")
                    .appendLine()
                    .appendLine("你的认证信息在海龟汤APP内将享有最高优先级的隐私保护，请放心进行认证。")
                    .create()
            }
            // Stored only when status is true; on false only the message is shown.
            AccountState.certification = data
        } else {
            showToast(msg)
        }
    }

    override fun onCertificationFailure(status: Boolean, data: CertificationConfig?, msg: String?) {
        dismissLoading()
        if (status) {
            certificationConfig = data
            AccountState.certification = data
            // After inflation, a stub's visibility calls reach the inflated view, so this works
            // whether or not the form was inflated.
            formStub?.setVisibleIf(false)
            if (resultStub?.parent == null) {
                // Already inflated here, so the stub only needs to be made visible again.
                resultStub?.setVisibleIf(true)
            } else {
                val rootView = resultStub?.inflate()
                showCertNumber(rootView)
            }
            certificationPassed = true
        } else {
            showToast(msg)
        }
    }

    override fun onBackPressed() {
        // Always RESULT_OK; the "cert" extra carries the outcome, true only after a callback
        // reached the passed state.
        setResult(Activity.RESULT_OK, Intent().putExtra("cert", certificationPassed))
        super.onBackPressed()
    }
}
