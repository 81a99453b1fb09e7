/*
 * Holds optional settings for AlertDialog2 and its subclasses. Every field starts null, and a null
 * field makes the dialog use its own getDefault* value or keep its current setting. Color fields
 * hold color resource ids. showCounter and maxLength are read only by InputDialog. The set*
 * methods simply assign fields, and create builds a MessageDialog around this builder and shows
 * it.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View

class DialogBuilder {



    var contentLayoutId: Int? = null

    var title: CharSequence? = null
    var titleColor: Int? = null
    var background: Drawable? = null
    var cancelText: CharSequence? = null
    var cancelTextColor: Int? = null
    var cancelBackgroundColor: Int? = null
    var okText: CharSequence? = null
    var okTextColor: Int? = null
    var okBackgroundColor: Int? = null
    var cancelListener: ((DialogInterface, View) -> Unit)? = null
    var okListener: ((DialogInterface, View) -> Unit)? = null
    var contentInitializer: ((View) -> Unit)? = null
    var showCounter: Boolean? = null
    var maxLength: Int? = null
    var cancelable: Boolean? = null
    var canceledOnTouchOutside: Boolean? = null
    var dismissListener: ((DialogInterface) -> Unit)? = null

    fun setCanceledOnTouchOutside(value: Boolean) {
        canceledOnTouchOutside = value
    }

    fun setCancelable(value: Boolean) {
        cancelable = value
    }


    fun setContentLayoutId(value: Int) {
        contentLayoutId = value
    }

    fun setOkBackgroundColor(value: Int) {
        okBackgroundColor = value
    }

    fun setOkTextColor(value: Int) {
        okTextColor = value
    }

    fun setCancelBackgroundColor(value: Int) {
        cancelBackgroundColor = value
    }

    fun setCancelTextColor(value: Int) {
        cancelTextColor = value
    }

    /**
     * The dialog keeps this builder, so listeners changed later are picked up at tap or dismiss
     * time. Texts and colors, however, are read once, when the view is created.
     */
    fun create(context: Context): MessageDialog {
        val dialog = MessageDialog(context, this)
        dialog.showDialog()
        return dialog
    }

}
