/*
 * Opens PhotoPreviewActivity for the stored URL from the topmost activity, and does nothing if
 * there is none.
 */
package app.amuse.effect

import android.view.View
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.chat.PhotoPreviewActivity

internal class OpenPhotoPreviewUrlAction(
    private val url: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityStack.getInstance().topBaseActivity?.also { activity ->
            PhotoPreviewActivity.start(activity, url)
        }
    }
}
