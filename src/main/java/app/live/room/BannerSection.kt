package app.live.room

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.zenmelin.oao.util.StateHolder
import com.youth.banner.Banner
import app.payment.recharge.FirstChargeBanner

class BannerSection {
    /**
     * Shared with GlideImageLoader as its placeholder, error and fallback image, and created once
     * on first use.
     */
    val placeholderDrawable by lazy { ColorDrawable(Color.BLUE) }
    val bannerItems by lazy { mutableListOf<StateHolder>() }

    var intervalSeconds = 0
    var pageIndex = 0

    var banner: Banner? = null
    var dialog: FirstChargeBanner? = null

    fun getItems(): List<StateHolder> = bannerItems

    fun items(): MutableList<StateHolder> = bannerItems

    /** Display mode of the list; only mode 2 offers more pages. */
    var mode = 0
    val loader = Loader()

    /** Refresh state of the list; notifyChanged shows the items on the banner. */
    inner class Loader {
        var loading = false
        var hasMore = false

        fun notifyChanged() = FirstChargeBannerUpdater(this@BannerSection).invoke(false, false)
    }
}
