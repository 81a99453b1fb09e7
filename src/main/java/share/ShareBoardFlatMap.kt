/*
 * Turns an upstream tick into the simple share board: the incoming Int is ignored, and a web share
 * built from the room's title, URL, content and app icon is shown over the activity.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.share.ShareContent
import app.layer.ShareHelper
import com.zenmelin.oao.R
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class ShareBoardFlatMap(
    val info: ShareRoomData,
    val activity: AppCompatActivity
): Function<Int, Observable<ShareHelper.ShareResult>> {
    override fun apply(t: Int): Observable<ShareHelper.ShareResult> {
        val content = ShareContent.WebContent(
            info.shareTitle,
            info.shareUrl,
            R.drawable.icon_app,
            info.shareContent
        )
        return ShareHelper.showSimpleShareBoard(activity, content, null, null)
    }
}
