/*
 * Requests a lucky-draw presenter handles: lucky and draw requests per tier, prize selection,
 * starting and stopping the carousel, reset and back.
 */
package lucky.view

import app.base2.LifecycleView
import lucky.draw.LuckyDrawSlot
import lucky.draw.LuckyDrawTier

interface LuckyPresenterView : LifecycleView {
    fun onLuckyRequest(tier: LuckyDrawTier)

    fun onLuckyDrawRequest(tier: LuckyDrawTier, count: Int, status: LuckyDrawSlot)

    fun onPrizeSelected(status: LuckyDrawTier)

    fun luckyCarousel()

    fun onCarouselRequest(tier: LuckyDrawTier, start: Boolean)

    fun onReset()

    fun onStopCarousel()

    fun onBack()
}
