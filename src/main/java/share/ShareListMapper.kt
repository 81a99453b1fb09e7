/*
 * Maps the trigger emission to a share board for the page's web content, with the given bottom
 * menu items and item filter.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.layer.ShareHelper
import app.share.ItemFilter
import app.share.MenuItem2
import io.reactivex.rxjava3.functions.Function

class ShareListMapper<T : Any, R : Any>(
    val page: ShareRoomData,
    val activity: AppCompatActivity,
    val shareList: List<MenuItem2>,
    val filter: ItemFilter
) : Function<T, R> {
    override fun apply(t: T): R {
        (t as Number).toInt()
        // The content is built from the page's title, url and description, with the app icon.
        val content = app.share.ShareContent.WebContent(page.shareTitle, page.shareUrl, com.zenmelin.oao.R.drawable.icon_app, page.shareContent)
        // Named arguments pass shareList as bottomMenus; the result is cast unchecked to the
        // caller's R, an Observable of ShareResult.
        return ShareHelper.showSimpleShareBoard(
            activity = activity,
            content = content,
            bottomMenus = shareList,
            filter = filter
        ) as R
    }
}
