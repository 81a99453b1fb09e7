/*
 * A dialog click callback that ignores both arguments and does nothing.
 */
package app.core

import android.content.DialogInterface
import android.view.View

val NoOpDialogClickListener: (dialog: DialogInterface, view: View) -> Unit = { dialog, _ -> }
