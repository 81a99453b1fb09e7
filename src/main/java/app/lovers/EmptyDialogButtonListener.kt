/*
 * Dialog button click handler that ignores its arguments and does nothing.
 */
package app.lovers

import android.content.DialogInterface
import android.view.View

object EmptyDialogButtonListener: Function2<DialogInterface, View, Unit> {

    override fun invoke(dialogInterface: DialogInterface, view: View) = Unit
}
