/*
 * Same board as ShareBoardMapper, with blank web content, a bottom-aligned linear layout, no title
 * and the caller's span count, but clicks go to a ShareItemClickListener instead of a
 * ShareItemClickHandler; the incoming Int is ignored.
 */
package share

import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.common.res.ResourceHelper
import app.share.LayoutType
import app.share.MenuItem2
import app.share.ShareConfig2
import app.share.ShareContent
import app.layer.ShareHelper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class ShareBoardMapperAlt(
    val activity: AppCompatActivity,
    val count: Int,
    val items: List<MenuItem2>,
    val listener: ShareItemClickListener
): Function<Int, Observable<ShareHelper.ShareResult>> {
    override fun apply(t: Int): Observable<ShareHelper.ShareResult> {
        // Blank web content; nothing of the room is attached here.
        val content = ShareContent.WebContent("", "", "")
        return ShareHelper.showShareBoard(activity,
            content,
            ShareConfig2().apply {
                // spanCount takes the caller's count; ShareHelper passes items.size to the sibling
                // mapper, e.g. 5 with all channels.
                spanCount = count
                ResourceHelper.getDrawableId(
                    "umeng_socialize_share_item_board_circle_bg2",
                )
                bgId = ResourceHelper.getDrawableId(
                    "bg_common_bottom_board",
                )
                layoutType = LayoutType.Linear
                gravity = Gravity.BOTTOM
                titleGravity = Gravity.CENTER
                // selectedColor is set to 0 and cancelable to false, as in ShareBoardMapper.
                selectedColor = 0
                cancelable = false
                panelGravity = Gravity.CENTER
                showTitle = false
            },
            items,
            null,
            listener)
    }
}
