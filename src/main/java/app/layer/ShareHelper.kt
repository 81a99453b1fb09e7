/*
 * Wraps share-board display as RxJava Observables of ShareResult, and forwards activity results,
 * saved state and release calls to the optional UMShareAPI in shareApi. showShareBoard packs the
 * content, board config, menu lists and filter into a ShareConfig. It then hands that, with the
 * observer and activity, to BackgroundTask as the subscribe logic. showSimpleShareBoard derives a
 * bottom, linear board config from the screen width and delegates to showShareBoard.
 */
package app.layer

import com.zenmelin.oao.ktx.dpToPx
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.chat2.BackgroundTask
import app.common.res.ResourceHelper
import app.share.ItemFilter
import app.share.LayoutType
import app.share.MenuItem2
import app.share.Platform
import app.share.ShareConfig
import app.share.ShareConfig2
import app.share.ShareOptions
import app.share.ShareResult as ShareStatus
import app.util2.DisplayUtil
import com.zenmelin.share.R
import com.umeng.socialize.UMShareAPI
import io.reactivex.rxjava3.core.Observable
import share.StrangeUserListClickListener

object ShareHelper {
    /**
     * Every forwarding method here is a no-op while this is null.
     */
    var shareApi: UMShareAPI? = null

    /**
     * status is the app.share ShareResult, imported as ShareStatus so it does not clash with this
     * class's name.
     */
    data class ShareResult(val type: Platform?, val status: ShareStatus)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        shareApi?.onActivityResult(requestCode, resultCode, data)
    }

    fun saveInstanceState(outState: Bundle) {
        shareApi?.onSaveInstanceState(outState)
    }

    /**
     * 显示原生分享菜单
     * @param activity 当前Activity
     * @param content 分享内容
     */
    fun showShareBoard(
        activity: AppCompatActivity,
        content: app.share.ShareContent.WebContent,
        config: ShareConfig2 = ShareConfig2(),
        topDisplayMenus: List<MenuItem2> = ShareOptions.platformItems.value,
        bottomMenus: List<MenuItem2>? = ShareOptions.actionItems.value,
        filter: ItemFilter? = null,
        observer: StrangeUserListClickListener? = null
    ): Observable<ShareResult> {
        // The board is shown only when the returned Observable is subscribed, through BackgroundTask.
        return Observable.create(BackgroundTask(
            ShareConfig(content, config, topDisplayMenus, bottomMenus, filter),
            observer,
            activity,
            3
        ) as io.reactivex.rxjava3.core.ObservableOnSubscribe<ShareResult>)
    }

    fun showSimpleShareBoard(
        activity: AppCompatActivity,
        content: app.share.ShareContent.WebContent,
        bottomMenus: List<MenuItem2>?,
        filter: ItemFilter?
    ): Observable<ShareResult> {
        DisplayUtil.updateScreenSize()
        val sc = DisplayUtil.screenWidth
        val actionMargin = dpToPx(40)
        val itemSize = dpToPx(48)
        // This is the width left after 40dp margins on both sides and four 48dp items, split into
        // three gaps. On a 1080px screen at 3x density: 1080 - 240 - 576 = 264, so space is 88.
        val actionSpace = sc - actionMargin * 2 - itemSize * 4
        val space = actionSpace / 3
        val c = ShareConfig2().apply {
            gravity = Gravity.BOTTOM
            ResourceHelper.getDrawableId("umeng_socialize_share_item_board_circle_bg2")
            iconColor = R.drawable.umeng_socialize_share_board_bg
            cancelable = false
            showTitle = false
            textColor = space
            selectedColor = Color.TRANSPARENT
            spanCount = 17
            layoutType = LayoutType.Linear
        }

        // Top menus keep the default platform list. Only the bottom menus and the filter are
        // passed through.
        return showShareBoard(activity, content, c, bottomMenus = bottomMenus, filter = filter)
    }

    fun release() {
        shareApi?.release()
    }
}
