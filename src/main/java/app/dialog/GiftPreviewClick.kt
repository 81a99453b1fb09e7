package app.dialog

import android.os.Bundle
import android.view.View
import app.gift.dialog.StarshipGiftRewardPreviewDialog
import com.zenmelin.oao.manager.ActivityStack

/**
 * Click handler that opens the starship gift reward preview dialog on the top activity.
 */
object GiftPreviewClick : (View) -> Unit {
    override fun invoke(view: View) {
        // Does nothing when there is no top activity; the preview opens with empty arguments.
        val topActivity =
            ActivityStack.getInstance().topBaseActivity ?: return
        StarshipGiftRewardPreviewDialog().apply {
            arguments = Bundle()
        }.show(topActivity.supportFragmentManager, "StarshipGiftRewardPreviewDialog")
    }
}
