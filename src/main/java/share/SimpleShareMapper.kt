/*
 * Maps the trigger value of a share chain to the simple share board. The board is built from
 * roomData's title, url and text with the app icon, and its taps go to a ScriptShareClickListener.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.share.MenuItem2
import app.share.ShareContent
import app.layer.ShareHelper
import com.zenmelin.oao.R
import io.reactivex.rxjava3.functions.Function

class SimpleShareMapper<T : Any, R : Any>(
    private val roomData: ShareRoomData,
    private val activity: AppCompatActivity,
    private val shareUsers: List<MenuItem2>,
    private val listener: ScriptShareClickListener
) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        val content = ShareContent.WebContent(roomData.shareTitle, roomData.shareUrl, R.drawable.icon_app, roomData.shareContent)
        // The cast to R is unchecked, so a mismatch shows up only where the result is used.
        return ShareHelper.showSimpleShareBoard(activity, content, shareUsers, listener) as R
    }
}
