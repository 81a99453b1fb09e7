/*
 * Receives the loaded gift list along with its message and success flag.
 */
package agreement

import app.base2.BaseView

interface GiftCallback : BaseView {
    fun onGiftListLoaded(msg: String?, success: Boolean, data: List<*>?)
}
