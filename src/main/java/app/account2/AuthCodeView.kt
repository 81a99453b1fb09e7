/*
 * Callbacks reporting whether an SMS code request for a phone succeeded.
 */
package app.account2

import app.base2.BaseView

interface AuthCodeView : BaseView {
    fun onAuthCodeSent(phone: String?, authCode: String)
    fun onAuthCodeFailed(phone: String?)
}
