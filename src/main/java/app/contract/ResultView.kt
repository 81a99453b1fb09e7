/*
 * View callback for an outcome: text plus separate success and canceled flags.
 */
package app.contract

import app.base2.BaseView

interface ResultView : BaseView {

    fun onResult(result: String?, success: Boolean, canceled: Boolean)
}
