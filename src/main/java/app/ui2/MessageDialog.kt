/*
 * A narrow InputDialog whose title and buttons appear only when the DialogBuilder sets them,
 * because its defaults are empty or null.
 */
package app.ui2

import android.content.Context

class MessageDialog(
    context: Context,
    builder: DialogBuilder
) : InputDialog(context, -1, builder) {

    override fun isFullWidth(): Boolean = false

    override fun getDefaultTitle(): CharSequence? = ""

    override fun getDefaultOkText(): CharSequence? = null

    override fun getDefaultCancelText(): CharSequence? = null

}
