/*
 * View callback for whether an action on a question succeeded.
 */
package app.island3

import app.base2.BaseView

interface IslandActionView : BaseView {
    fun onActionResult(action: Int, questionId: String?, success: Boolean)
}
