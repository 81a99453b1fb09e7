/*
 * Offers the login choices (phone, WeChat, QQ, guest) and gates them behind a protocol-agreement
 * checkbox. The argument flags set in newInstance decide in bindData which buttons and protocol
 * row show. initViews must fill the view fields before bindData and setupWidgets read them. Each
 * button click goes through handleLoginClick, which either shows ProtocolDialog or calls
 * startLoginByType, and the latter opens the phone screen or hands off to the presenter. The
 * presenter reports back through onLoginFinished, onUserForbidChecked and showErrorMessage, while
 * the lifecycle overrides forward state, results and release to UMShareAPI.
 */
package com.zenmelin.oao.module.splash

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group

import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.result.UserForbidInfo
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.UnderlineClickableSpan

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.account2.LoginPresenter
import app.account2.LoginView
import app.account2.LoginPresenterImpl
import app.account2.PolicyLinkClickListener
import app.account2.SplashSelectionAction
import app.base.MvpFragment
import app.base2.LifecycleView
import app.common.res.ResourceHelper
import app.dialog5.ProtocolDialog
import app.dialog5.UserForbiddenDialog
import app.quiz.MultiDismissClickListener
import app.server.ConfigRepository
import app.share.Platform

import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI

import utils.MessageUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 登录方式选择界面
 */
class LoginMethodFragment : MvpFragment<LifecycleView>(), LoginView {

    /**
     * All view fields stay null until initViews runs, and every later use goes through ?. so a
     * missing view id turns the matching step into a no-op.
     */
    private var btnPhone: View? = null
    private var btnWechat: View? = null
    private var btnQq: View? = null
    private var btnGuest: View? = null
    private var protocolText: TextView? = null
    /**
     * Its selected state is the only record of agreement that handleLoginClick checks before
     * logging in.
     */
    var protocolCheckbox: ImageView? = null
    private var userProtocolGroup: Group? = null

    companion object {
        /**
         * bindData reads these keys back with false as the default, so an omitted flag hides that
         * part.
         */
        fun newInstance(showPhone: Boolean, showUserProtocol: Boolean, showGuest: Boolean): LoginMethodFragment {
            val fragment = LoginMethodFragment()
            val args = Bundle()
            args.putBoolean("phone", showPhone)
            args.putBoolean("protocol", showUserProtocol)
            args.putBoolean("guest", showGuest)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_method
    }

    override fun getPageName(): String {
        return "LoginMethodFragment"
    }

    override fun createPresenter(): LifecycleView {
        return LoginPresenterImpl(this)
    }

    override fun initViews(rootView: View?) {
        btnPhone = rootView?.findViewById(R.id.btn_phone)
        btnWechat = rootView?.findViewById(R.id.btn_wechat)
        btnQq = rootView?.findViewById(R.id.btn_qq)
        btnGuest = rootView?.findViewById(R.id.btn_guest)
        protocolText = rootView?.findViewById(R.id.checkbox)
        protocolCheckbox = rootView?.findViewById(R.id.image)
        userProtocolGroup = rootView?.findViewById(R.id.user_protocol)

        // WeChat and QQ are shown whatever the arguments say.
        btnQq?.setVisibleIf(true)
        btnWechat?.setVisibleIf(true)
    }

    override fun bindData() {
        // Bundle.getBoolean already returns false for a missing key, and the elvis covers a
        // fragment created without arguments.
        val protocol = arguments?.getBoolean("protocol") ?: false
        userProtocolGroup?.setVisibleIf(protocol)

        val showPhone = arguments?.getBoolean("phone") ?: false
        btnPhone?.setVisibleIf(showPhone)

        val showGuest = arguments?.getBoolean("guest") ?: false
        btnGuest?.setVisibleIf(showGuest)
        // The link text and checkbox state are only set up when the protocol row is shown.
        if (protocol) {
            // Worked offsets: "同意" gives end1 = 2, "用户协议" gives end2 = 6, "和" gives start2 = 7 and
            // "隐私政策" gives end3 = 11, so the spans cover [2,6) and [7,11) with listener index 0
            // and 1.
            val ssbString = SpannableStringBuilder()
            ssbString.append("同意")
            val end1 = ssbString.length
            val underlineSpan = UnderlineClickableSpan(PolicyLinkClickListener(this, 0), -1, false)
            ssbString.append("用户协议")
            val end2 = ssbString.length
            // EXCLUSIVE_EXCLUSIVE keeps the later appended "和" from being pulled into the first
            // link span.
            ssbString.setSpan(underlineSpan, end1, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssbString.append("和")
            val start2 = ssbString.length
            ssbString.append("隐私政策")
            val end3 = ssbString.length
            ssbString.setSpan(UnderlineClickableSpan(PolicyLinkClickListener(this, 1), -1, false), start2, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            try {
                protocolText?.text = ssbString
                // ClickableSpan taps are only dispatched with LinkMovementMethod, and the
                // transparent highlight removes the tint shown on the tapped span.
                protocolText?.movementMethod = LinkMovementMethod.getInstance()
                protocolText?.highlightColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // newInstance never puts "protocol_agree", so this is false unless the caller adds it
            // to the arguments bundle.
            val selected = arguments?.getBoolean("protocol_agree") ?: false
            protocolCheckbox?.setSelected(selected)
            updateProtocolCheckbox()
        }
    }

    override fun setupWidgets() {
        // Type codes: 0 phone, 1 WeChat, 2 QQ, 3 guest, as decoded in startLoginByType.
        btnPhone?.setClickDebouncedDelay(100L) {
            MobclickAgent.onEvent(AppController.getContext(), "phone_login_click_event")
            handleLoginClick(0)
        }
        btnWechat?.setClickDebouncedDelay(100L) {
            handleLoginClick(1)
        }
        btnQq?.setClickDebouncedDelay(100L) {
            handleLoginClick(2)
        }
        btnGuest?.setClickDebouncedDelay(100L) {
            handleLoginClick(3)
        }
        // Tapping either the checkbox image or its text flips agreement and repaints the image.
        protocolCheckbox?.setClickDebouncedDelay(100L) {
            toggleProtocolAgree()
            updateProtocolCheckbox()
        }
        protocolText?.setClickDebouncedDelay(100L) {
            toggleProtocolAgree()
            updateProtocolCheckbox()
        }
    }

    // 未勾选协议时先弹出协议确认框，确认后再继续登录
    private fun handleLoginClick(type: Int) {
        // A second fast-click guard on top of the 100 ms debounce.
        if (!MessageUtils.isFastClick()) {
            // A null checkbox counts as agreed, so login proceeds without the dialog.
            if (protocolCheckbox != null && !protocolCheckbox!!.isSelected) {
                val dialog = ProtocolDialog(requireContext())
                dialog.showDialog()
                // SplashSelectionAction receives this fragment and the type so the chosen login
                // can continue from the dialog's result.
                dialog.onResult = SplashSelectionAction(this, type)
            } else {
                startLoginByType(type)
            }
        }
    }

    fun startLoginByType(type: Int) {
        // Type 0 opens PhoneLoginActivity directly, with no presenter involved.
        if (type == 0) {
            requireContext().startActivity(Intent(requireContext(), PhoneLoginActivity::class.java))
        } else if (type == 3) {
            (presenter as LoginPresenter?)?.guestLogin(requireContext())
        } else {
            // Any type other than 0, 1 or 3 ends up as QQ, for example 2 or an unexpected 5.
            val platform = if (type == 1) Platform.WX else Platform.QQ
            (presenter as LoginPresenter?)?.startThirdPartyLogin(requireActivity() as AppCompatActivity, platform)
        }
    }

    fun updateProtocolCheckbox() {
        protocolCheckbox?.let {
            // Unselected shows ui_btn_xuanxiang, and selected shows ui_btn_xuanxiang2.
            it.setImageResource(if (!it.isSelected) R.drawable.ui_btn_xuanxiang else R.drawable.ui_btn_xuanxiang2)
        }
    }

    private fun toggleProtocolAgree() {
        if (protocolCheckbox != null) {
            protocolCheckbox?.setSelected(!protocolCheckbox!!.isSelected)
        }
        // Saved on every toggle, and stored as false when there is no checkbox.
        ProfileStorageUtil.prefsSecond.putBoolean("agree_login_protocol", protocolCheckbox?.isSelected ?: false)
    }

    override fun onLoginFinished(errorMsg: String?, success: Boolean, isLoginFromAuthCode: Boolean) {
        if (success) {
            if (isLoginFromAuthCode) {
                MobclickAgent.onEvent(AppController.getContext(), "auth_code_login_success_event")
            }
            // This stored flag picks between sending the user to profile completion and going
            // home.
            if (ProfileStorageUtil.prefs.getBoolean("user_need_complete", false)) {
                val activities = ActivityStack.getInstance().activities
                if (activities != null && activities.isNotEmpty()) {
                    // Removing through the iterator lets closed activities leave the stack list
                    // during the walk without a ConcurrentModificationException.
                    val iter = activities.iterator()
                    while (iter.hasNext()) {
                        val act = iter.next() as Activity
                        // Activities already finishing are skipped and stay in the list.
                        if (act.isFinishing) continue
                        if (act !is UserInfoEditActivity) {
                            if (act is BaseActivity) {
                                act.finishActivity()
                            } else {
                                act.finish()
                            }
                            iter.remove()
                        }
                    }
                }
                // The edit screen starts only after every other live activity has been finished.
                requireContext().startActivity(Intent(requireContext(), UserInfoEditActivity::class.java))
            } else {
                HomeActivity.start(requireContext())
                // Home is started before the rest of the stack is cleared.
                ActivityStack.getInstance().finishAllExceptHome()
            }
        } else {
            // A null error message falls back to a generic retry text.
            showToast(errorMsg ?: "登录异常，请稍后重试")
        }
    }

    override fun onUserForbidChecked(forbidded: Boolean, forbidInfo: UserForbidInfo?, message: String?) {
        if (forbidded && forbidInfo != null) {
            val lp = presenter as LoginPresenter?
            if (lp != null) {
                // The contacts fetch runs on the io scheduler and shows the forbidden dialog on
                // the main thread, and the subscription is handed to the presenter via
                // addDisposable.
                lp.addDisposable(
                    ConfigRepository.officialContactsObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            UserForbiddenDialog(requireContext(), forbidInfo, true, it).showDialog()
                        }) {
                            // If the contacts fetch fails, the user gets a toast instead of the
                            // dialog.
                            showToast(message ?: "登录失败")
                        })
            }
        } else {
            showToast(message)
        }
    }

    override fun showErrorMessage(message: String?) {
        // A null message falls back to a default refusal text in the notice dialog.
        DialogUtils.createSimpleDialog(requireContext(), "公告", message ?: "登录被拒绝", "知道了", MultiDismissClickListener(20))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The share SDK saves its own state before the fragment's.
        UMShareAPI.get(ResourceHelper.context).onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // WeChat and QQ authorization results come back through this result, so it must reach
        // UMShareAPI before the fragment handles it.
        UMShareAPI.get(ResourceHelper.context).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The share SDK is released after the fragment's own teardown.
        UMShareAPI.get(ResourceHelper.context).release()
    }
}
