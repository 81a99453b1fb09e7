/*
 * Sets a DialogBuilder's OK button to the do-nothing listener.
 */
package app.lovers

import app.ui2.DialogBuilder

object LoversAlertDialogConfigurer : Function1<DialogBuilder, Unit> {

    override fun invoke(builder: DialogBuilder) {
        builder.okListener = EmptyDialogButtonListener
    }

}
