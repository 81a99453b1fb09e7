/*
 * Converts a banner HTTP result into StateHolder rows and hands them to the presenter's view
 * through onSeatListUpdated.
 */
package app.live.room

import android.text.TextUtils
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.util.StateHolder
import io.reactivex.rxjava3.functions.Consumer

class BannerListConsumer(private val presenter: LiveRoomPresenter) : Consumer<Result<BannerResponse.Result>> {
    override fun accept(t: Result<BannerResponse.Result>) {
        val result = t.data
        val banners = result?.banners
        // A missing result or banner list sends null to the view, while an empty banner list sends
        // an empty list.
        val data = if (result != null && banners != null) {
            banners.map { banner ->
                StateHolder().apply {
                    title = banner.id.toString()
                    subtitle = banner.redirect
                    label = banner.title ?: "详情"
                    // TextUtils.isEmpty is true for null and "", so either case falls back to
                    // roomNo.
                    hint = if (TextUtils.isEmpty(banner.linkUrl)) banner.roomNo else banner.linkUrl
                    payload = banner.imageUrl
                }
            }
        } else {
            null
        }
        presenter.view?.onSeatListUpdated(data)
    }
}
