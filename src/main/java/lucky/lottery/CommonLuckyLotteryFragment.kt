/*
 * Common-tier lottery page: every draw, prize and accumulated-reward request goes to the presenter
 * tagged LuckyDrawTier.Common, and resources and colors come from commonData. When a carousel
 * result arrives, the base handling runs first, then the pointer images are chosen and the
 * turntable spins.
 */
package lucky.lottery

import app.lucky2.LuckyTurntable
import com.zenmelin.oao.R
import com.zenmelin.oao.module.lucky.manager.LuckyLottery
import lucky.draw.LuckyDrawSlot
import lucky.draw.LuckyDrawStatus
import lucky.draw.LuckyDrawTier
import util.MessageUtils

class CommonLuckyLotteryFragment : LuckyLotteryBaseFragment() {

    override fun getLayoutId() = R.layout.fragment_lucky_lottery_base_layout

    override fun getPageName(): String {
        return "CommonLuckDrawFragment"
    }

    override fun createResourceSet(luckyData: LuckyLottery.LuckyData): LuckyLottery.ResData? {
        return luckyData.commonData
    }

    override fun startLottery() {
        presenter?.onLuckyRequest(LuckyDrawTier.Common)
    }

    override fun onAccumulatedRewardClick(index: Int, accumulatedInfo: LuckyDrawSlot) {
        presenter?.onLuckyDrawRequest(LuckyDrawTier.Common, index, accumulatedInfo)
    }

    override fun startMultiDraw(multi: Boolean) {
        presenter?.onCarouselRequest(LuckyDrawTier.Common, multi)
    }

    override fun loadData() {
        presenter?.onPrizeSelected(LuckyDrawTier.Common)
    }

    override fun applyStyleResources(data: LuckyLottery.LuckyData) {
        super.applyStyleResources(data)

        // Each color is applied only when configured; an absent value leaves that view's current
        // color in place.
        data.commonData?.configData?.lotteryOneColor?.let { lotteryOneNum?.setStrokeColor(MessageUtils.parseColor(it)) }
        data.commonData?.configData?.lotteryTenColor?.let { lotteryTenNum?.setStrokeColor(MessageUtils.parseColor(it)) }
        data.commonData?.configData?.weekRewardColor?.let { accumulatedText?.setStrokeColor(MessageUtils.parseColor(it)) }
        data.commonData?.configData?.progressBgColor?.let { accumulatedRewardView?.setRewardBackgroundColor(MessageUtils.parseColor(it)) }
        data.commonData?.configData?.progressColor?.let { accumulatedRewardView?.setRewardProgressColor(MessageUtils.parseColor(it)) }

        // The nullable cast gives null for a missing view, so both setters are skipped; a view of
        // another type would throw.
        val turntable = turntableView as LuckyTurntable?
        turntable?.setLuckyValueStartColor(-1395956)
        turntable?.setLuckyValueCloseColor(-3222)
    }

    override fun onCarouselResult(success: Boolean, status: LuckyDrawStatus?, errorMsg: String?) {
        super.onCarouselResult(success, status, errorMsg)
        
        // The first pointer pair needs success, a non-null status and luckyOpen exactly true; a
        // null config falls to the else branch. The top image is the same either way.
        val turntable = turntableView as LuckyTurntable?
        if (success && status != null && status.config?.luckyOpen == true) {
            turntable?.setPointerCenterDrawable(R.drawable.ic_lucky_common_zj1)
            turntable?.setPointerTopDrawable(R.drawable.ic_lucky_common_zj2)
        } else {
            turntable?.setPointerCenterDrawable(R.drawable.ic_lucky_common_zj3)
            turntable?.setPointerTopDrawable(R.drawable.ic_lucky_common_zj2)
        }
        
        // Spinning starts whether or not the request succeeded.
        turntable?.startSpin()
    }


}
