/*
 * Callback fired once the server accepts a profile update.
 */
package app.account2

import app.base2.BaseView

interface ProfileUpdateView : BaseView {
    fun onProfileUpdated()
}
