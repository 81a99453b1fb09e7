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
}
