/*
 * Turns the trigger emission into a simple share board for the page's web content, with no bottom
 * menus and the given filter.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.layer.ShareHelper
import io.reactivex.rxjava3.functions.Function

class ShareDialogMapper<T : Any, R : Any>(
    val page: ShareRoomData,
    val activity: AppCompatActivity,
    val filter: NeverMatchFilter
) : Function<T, R> {
    override fun apply(t: T): R {
        (t as Number).toInt()
        // The web content uses the page's title, url and description with the app icon.
        val content = app.share.ShareContent.WebContent(page.shareTitle, page.shareUrl, com.zenmelin.oao.R.drawable.icon_app, page.shareContent)
        // Unchecked cast to R; the caller declares Observable of ShareResult.
        return ShareHelper.showSimpleShareBoard(activity, content, null, filter) as R
    }
}
