/*
 * Reports the result of a send as a success flag, an optional received email and error text.
 */
package app.email.view

import app.base2.BaseView
import com.zenmelin.oao.manager.db.pojo.AppEmail

interface EmailSendView : BaseView {

    fun showEmailSendResult(success: Boolean, receive: AppEmail?, error: String)

}
