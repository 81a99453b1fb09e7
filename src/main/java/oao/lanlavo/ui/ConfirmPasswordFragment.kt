/*
 * Second step of the password flow: it compares the code typed here with the new password that
 * SetPasswordFragment passed in. If they match, it asks the presenter either to switch the mode on
 * or to change the password, depending on LanlavoManager.nightHour. The presenter answers through
 * showDismissState for a mode switch and through showSelectState for a password change. Each of
 * these closes the loading dialog, then either returns to the main page or shows the failure
 * message.
 */
package oao.lanlavo.ui

import android.view.View
import app.group.view.GroupNoticeView
import app.lanlavo.LanlavoFragments
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf

class ConfirmPasswordFragment : LanlavoPasswordFragment() {

    companion object {
        /**
         * These are argument keys, and SetPasswordFragment writes the same literal strings, so
         * renaming a key means changing it there too.
         */
        private const val EXTRA_OLD_PASSWORD = "extra_old_password"
        private const val EXTRA_NEW_PASSWORD = "extra_new_password"
    }

    private var oldPassword: String? = null
    private var newPassword: String? = null

    override fun setupWidgets() {
        super.setupWidgets()
        actionTextView?.setClickDebouncedDelay(delay = 350L){
            // An empty expected password and any difference from the typed code both stop here
            // with the error shown, so no request is sent.
            if (newPassword.isNullOrEmpty() || newPassword != inputPassword) {
                errorTextView?.setVisibleIf(true)
                errorTextView?.text = "与第一次输入的密码不一致"
                return@setClickDebouncedDelay
            }

            // The flow code comes from LanlavoTextFragment. 10 sends the new password to enable the
            // mode, and 12 sends the old and new pair to change it. Any other code does nothing.
            when (LanlavoManager.nightHour) {
                10 -> {
                    showLoading("", true)
                    (presenter as GroupNoticeView).switchLanlavoMode(newPassword!!, true)
                }

                12 -> {
                    showLoading("", true)
                    (presenter as GroupNoticeView).changePassword(oldPassword!!, newPassword!!)
                }
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        errorTextView?.setVisibleIf(false)
        retrievePassTextView?.setVisibleIf(false)
        contentTextView?.setVisibleIf(false)

        titleTextView?.text = "确认密码"

        oldPassword = arguments?.getString(EXTRA_OLD_PASSWORD)
        newPassword = arguments?.getString(EXTRA_NEW_PASSWORD)
    }

    override fun bindData() {}

    override fun showJoinState(message: String?, success: Boolean, flag: Boolean) {

    }

    override fun showDismissState(msg: String?, success: Boolean, flag: Boolean) {
        dismissDialog()
        // On success, flag tells whether the mode is now on. It is stored before navigating, and
        // when the mode was enabled every activity except home is finished.
        if (success) {
            LanlavoManager.setLanlavoOpen(flag)

            LanlavoFragments.popToMain(requireFragmentManager())
            showToast(if (flag) "青少年模式开启成功" else "青少年模式已关闭")
            if (flag) {
                ActivityStack.getInstance().finishAllExceptHome()
            }
        } else {
            showToast(msg)
        }
    }

    override fun showSelectState(message: String?, success: Boolean) {
        dismissDialog()
        if (success) {
            LanlavoFragments.popToMain(requireFragmentManager())
            showToast("修改密码成功")
        } else {
            // A failed password change shows the presenter's message and leaves this page open for
            // another try.
            showToast(message)
        }
    }

    override fun showMemberCount(count: Int?, message: String?, success: Boolean) = Unit
}
