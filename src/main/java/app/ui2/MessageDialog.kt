package app.ui2

import android.content.Context

/**
 * An empty default title hides the title view unless the builder sets a non-empty title.
 */
class MessageDialog(
    context: Context,
    builder: DialogBuilder
) : InputDialog(context, -1, builder) {

    override val fullWidth: Boolean
        get() = false

    override val defaultTitle: CharSequence?
        get() = ""

    override val defaultOkText: CharSequence?
        get() = null

    override val defaultCancelText: CharSequence?
        get() = null

}
