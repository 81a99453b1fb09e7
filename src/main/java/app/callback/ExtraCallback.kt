/*
 * Declares a callback interface that adds no methods beyond those inherited from BaseView.
 */
package app.callback

import app.base2.BaseView

interface ExtraCallback : BaseView {

}
