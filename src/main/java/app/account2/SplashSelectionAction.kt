/*
 * Takes a Boolean answer, sets the fragment's protocol checkbox selection to it, and on true
 * starts login by the stored index.
 */
package app.account2

import com.zenmelin.oao.module.splash.LoginMethodFragment

class SplashSelectionAction(val splashActivity: LoginMethodFragment, val index: Int) : (Boolean) -> Unit {
    override fun invoke(arg: Boolean) {
        splashActivity.protocolCheckbox?.isSelected = arg
        if (arg) {
            splashActivity.startLoginByType(index)
        }
    }
}
