package app.relation

import android.content.Context
import app.ui2.DialogBuilder
import app.ui2.MessageDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.util.SpannableDescriptionSetterAlt

/**
 * Dialogs of the lovers (proposal) screens.
 */
object LoversDialogs {

    /**
     * The builder the lovers dialogs start from. A new one per dialog, since a dialog writes its
     * own settings (listeners, texts) into it.
     */
    fun dialogTheme(): DialogBuilder = DialogBuilder()

    /**
     * A message alert with the common alert layout; init sets the rest (e.g. the OK listener)
     * before the dialog is shown. An empty cancelText leaves only the OK button.
     */
    fun showLoversAlertDialog(
        context: Context,
        content: CharSequence,
        okText: CharSequence,
        cancelText: CharSequence,
        init: DialogBuilder.() -> Unit
    ): MessageDialog {
        val builder = dialogTheme()
        builder.setContentLayoutId(R.layout.dialog_alert_common)
        val setDescription = SpannableDescriptionSetterAlt(content)
        builder.contentInitializer = { setDescription.invoke(it) }
        builder.okText = okText
        builder.cancelText = cancelText
        builder.init()
        return builder.create(context)
    }
}
