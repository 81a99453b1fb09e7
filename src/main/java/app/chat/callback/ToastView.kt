/*
 * View contract for screens that only show a notice text, which may be null.
 */
package app.chat.callback

import app.base2.BaseView

interface ToastView : BaseView {
    fun showNotice(msg : String?)
}
