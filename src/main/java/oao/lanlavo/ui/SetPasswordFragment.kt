/*
 * First step of setting or changing the password: it collects the new code and hands it to
 * ConfirmPasswordFragment, along with any old password this page received. ConfirmPasswordFragment
 * then checks the second entry. The title and hint shown here come from LanlavoManager.nightHour.
 */
package oao.lanlavo.ui

import android.os.Bundle
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class SetPasswordFragment : LanlavoPasswordFragment() {

    companion object {
        /**
         * Must equal the key that ConfirmPasswordFragment reads, since that constant is private
         * there.
         */
        private const val EXTRA_OLD_PASSWORD = "extra_old_password"
    }

    private var oldPassword: String? = null

    override fun setupWidgets() {
        super.setupWidgets()
        actionTextView?.setClickDebouncedDelay(delay = 350, block = {
            val newPassword = inputPassword ?: return@setClickDebouncedDelay
            requireActivity().supportFragmentManager.beginTransaction().apply {
                val fragment = ConfirmPasswordFragment().apply {
                    arguments = Bundle().apply {
                        // The old password is forwarded unchanged, including when it is null.
                        putString(EXTRA_OLD_PASSWORD, oldPassword)
                        // This literal must match the new-password key that
                        // ConfirmPasswordFragment reads.
                        putString("extra_new_password", newPassword)
                    }
                }
                // The confirm page is added over this one, so Back returns here to retype the
                // code.
                add(R.id.fragmentLayout, fragment, "fragment_lanlavo_confirm_pass")
                addToBackStack("fragment_lanlavo_confirm_pass")
            }.commit()
        })
    }

    override fun initViews(view: View) {
        super.initViews(view)
        errorTextView?.setVisibleIf(false)
        retrievePassTextView?.setVisibleIf(false)

        oldPassword = arguments?.getString(EXTRA_OLD_PASSWORD)

        // Any code other than 10 or 12 keeps the layout's own title and hint.
        when (LanlavoManager.nightHour) {
            10 -> {
                titleTextView?.text = "设置密码"
                contentTextView?.text = "启动青少年模式，需要设置独立密码"
            }

            12 -> {
                titleTextView?.text = "输入新密码"
                contentTextView?.setVisibleIf(false)
            }
        }
    }

    override fun bindData() = Unit

    override fun showJoinState(message: String?, success: Boolean, flag: Boolean) = Unit

    override fun showDismissState(msg: String?, success: Boolean, flag: Boolean) = Unit

    override fun showSelectState(message: String?, success: Boolean) = Unit

    override fun showMemberCount(count: Int?, message: String?, success: Boolean) = Unit
}
