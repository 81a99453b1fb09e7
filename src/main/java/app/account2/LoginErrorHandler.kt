/*
 * Error path for login: reports failure to the login view, prints the stack trace and hides
 * loading.
 */
package app.account2

import io.reactivex.rxjava3.functions.Consumer

class LoginErrorHandler(private val loginActivity: LoginPresenterImpl) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        loginActivity.loginView?.onLoginFinished("登录失败，请稍候重试", false, false)
        t.printStackTrace()
        loginActivity.hideLoading()
    }
}
