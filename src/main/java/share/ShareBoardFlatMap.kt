package share

import androidx.appcompat.app.AppCompatActivity
import app.share.ShareContent
import app.shareboard.ShareBoard
import com.zenmelin.oao.R
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class ShareBoardFlatMap(
    val info: ShareRoomData,
    val activity: AppCompatActivity
): Function<Int, Observable<ShareBoard.ShareEvent>> {
    /**
     * Ignores the emitted value and shows the simple board with the room's title, link and text
     * plus the app icon.
     */
    override fun apply(t: Int): Observable<ShareBoard.ShareEvent> {
        val content = ShareContent.WebContent(
            info.shareTitle,
            info.shareUrl,
            R.drawable.icon_app,
            info.shareContent
        )
        return ShareBoard.showSimpleShareBoard(activity, content, null, null)
    }
}
