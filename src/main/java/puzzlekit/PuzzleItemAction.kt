package puzzlekit

import android.app.Activity
import app.message.MessageUtils
import app.store.purchase.PropPreviewDialog
import app.avatar.MetaInfo

/**
 * Shows the preview of a tapped puzzle reward item (its meta, with amount) on the UI thread.
 */
class PuzzleItemAction(
    private val activity: Activity,
    private val id: String,
    private val meta: MetaInfo,
    private val amount: Int
) : Runnable {
    override fun run() {
        PropPreviewDialog(activity, MessageUtils.buildPreviewInfo(meta, amount)).show()
    }
}
