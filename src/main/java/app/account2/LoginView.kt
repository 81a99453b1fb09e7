/*
 * Callbacks the presenter uses to report login outcomes, including the ban check made on code 504.
 */
package app.account2

import app.base2.BaseView
import com.zenmelin.oao.http.result.UserForbidInfo

interface LoginView : BaseView {

    /**
     * 显示消息
     */
    fun showErrorMessage(msg: String?)

    /**
     * 检查禁止登陆结果
     */
    fun onUserForbidChecked(success: Boolean, info: UserForbidInfo?, msg: String?)

    fun onLoginFinished(msg: String?, success: Boolean, newRegister: Boolean)
}
