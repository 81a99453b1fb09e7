package dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import com.zenmelin.wolf.common.R

/**
 * Alert dialogs showing a message. The caller sets the buttons on the builder and shows the
 * returned dialog with showDialog().
 */
object DialogHelper {

    /** A null title shows no title. */
    @JvmStatic
    fun showAlertDialog(context: Context, message: CharSequence?, title: CharSequence?, init: DialogBuilder.() -> Unit): AlertDialog2 {
        val builder = DialogBuilder()
        builder.title = title ?: ""
        builder.contentInitializer = { view ->
            view.findViewById<ViewGroup>(R.id.alert_content_layout)?.addView(TextView(view.context).apply {
                gravity = Gravity.CENTER
                text = message
            })
        }
        builder.init()
        return AlertDialog2(context, builder)
    }
}
