/*
 * Turns the trigger value into a share board. It builds web content from roomData's title, url and
 * text with the app icon. It then shows either the full board, configured through ShareConfig2
 * with the stranger-list listener, or the simple board with only the family listener. In both
 * cases the helper's return value is cast, unchecked, to R.
 */
package share

import com.zenmelin.oao.ktx.dpToPx
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.common.res.ResourceHelper
import app.share.LayoutType
import app.share.MenuItem2
import app.share.ShareConfig2
import app.share.ShareContent
import app.layer.ShareHelper
import app.util2.DisplayUtil
import com.zenmelin.oao.R
import io.reactivex.rxjava3.functions.Function

class ShareBoardMapper2<T : Any, R : Any>(
    private val roomData: ShareRoomData,
    private val useBoardStyle: Boolean,
    private val activity: AppCompatActivity,
    private val shareUsers: List<MenuItem2>,
    private val familyListener: FamilyInviteClickListener,
    private val strangeListener: StrangeUserListClickListener
) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        val content = ShareContent.WebContent(roomData.shareTitle, roomData.shareUrl, R.drawable.icon_app, roomData.shareContent)
        // useBoardStyle selects the full board. The screen size is refreshed first so the width
        // below uses the current screen.
        return if (useBoardStyle) {
            DisplayUtil.updateScreenSize()
            // Four items per row on a board 80% of the screen wide
            val width = ((DisplayUtil.getScreenWidth() * 0.8f).toInt() - dpToPx(15) * 2 - dpToPx(48) * 4) / 3
            val config = ShareConfig2()
            config.titleGravity = Gravity.CENTER
            config.panelGravity = Gravity.START
            ResourceHelper.getDrawableId("umeng_socialize_share_item_board_circle_bg2")
            config.bgId = R.drawable.bg_common_bottom_down_13dp
            config.cancelable = false
            config.showTitle = false
            config.backgroundColor = R.layout.layout_online_strange_share
            config.textColor = width
            config.selectedColor = 0
            config.layoutType = LayoutType.Linear
            // The cast to R is unchecked, so an R that does not match the helper's return type
            // fails only where the value is used.
            ShareHelper.showShareBoard(
                activity, content, config,
                bottomMenus = shareUsers,
                filter = familyListener,
                observer = strangeListener
            ) as R
        }
        else ShareHelper.showSimpleShareBoard(activity, content, shareUsers, familyListener) as R
    }
}
