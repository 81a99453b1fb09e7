/*
 * Senior-tier lottery page: requests go to the presenter tagged LuckyDrawTier.Senior, with
 * resources and colors from seniorData. It adds a top-rank strip. initViews binds the strip's
 * views, setupWidgets makes a click open a ranking sheet built from honorReward, and onRankUser
 * fills or clears it. Each carousel result sets the pointer images, shows the strip only when
 * honorReward has entries, and spins the turntable. setupWidgets relies on initViews having found
 * topRankLayout first.
 */
package lucky.lottery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.format.getRankDisplayName
import app.lucky2.LuckyTurntable
import com.zenmelin.oao.R
import com.zenmelin.oao.module.lucky.manager.LuckyLottery
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import lucky.draw.LuckyDrawSlot
import lucky.draw.LuckyDrawStatus
import lucky.draw.LuckyDrawTier
import rank.lucky.LuckyRankBottomFragment
import util.MessageUtils

class SeniorLuckyLotteryFragment : LuckyLotteryBaseFragment() {

    /**
     * These are null until initViews binds them; every use is null-safe, so a layout lacking an id
     * just skips that view.
     */
    var topRankLayout: ViewGroup? = null
    var rankAvatarView: UICircleAvatarView? = null
    var rankNickNameView: TextView? = null
    var rankNumView: TextView? = null

    override fun getLayoutId() = R.layout.fragment_lucky_lottery_senior_layout

    override fun getPageName(): String {
        return "SeniorLuckDrawFragment"
    }


    override fun initViews(contentView: View?) {
        super.initViews(contentView)
        topRankLayout = contentView?.findViewById(R.id.topRankLayout)
        rankAvatarView = contentView?.findViewById(R.id.rankAvatarView)
        rankNickNameView = contentView?.findViewById(R.id.ranNickNameView)
        rankNumView = contentView?.findViewById(R.id.rankNumView)
    }

    override fun setupWidgets() {
        super.setupWidgets()
        topRankLayout?.setClickDebouncedDelay(350) {
            // lotteryData is read at click time, so the sheet reflects the latest loaded config.
            val config = lotteryData?.config
            // The list is copied into an ArrayList because putParcelableArrayList needs one. A
            // null config or list gives an empty list, and the sheet still opens.
            val list = ArrayList(config?.honorReward ?: emptyList())
            val fragment = LuckyRankBottomFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("honorReward", list)
            fragment.arguments = bundle
            fragment.show(childFragmentManager, "lucky_rank")
        }
    }

    override fun bindData() {
        super.bindData()
        presenter?.onBack()
    }

    /**
     * 展示返回的排名用户信息
     * @param info 展示的排名用户
     * @param show 是否展示
     */
    override fun onRankUser(info: RankUserInfo?, show: Boolean) {
        // Both conditions are needed; otherwise the name is cleared and the score line hidden,
        // while the avatar keeps its last image.
        if (show && info != null) {
            rankAvatarView?.setAvatar(info.avatar)
            rankNickNameView?.text = getRankDisplayName(info)
            rankNumView?.setVisibleIf(true)
            // Each setFontSize or setBold styles the piece appended just before it, and create()
            // writes the result into rankNumView. A score of 1200 shows the fixed label at 13sp,
            // then 1200 at 18sp in bold.
            val utils = SpanUtils.with(rankNumView)
            utils.append("\u5f53\u524d\u65e5\u699c\u767b\u9876")
            utils.setFontSize(13, true)
            utils.append(info.score.toString())
            utils.setFontSize(18, true)
            utils.setBold()
            utils.append("")
            utils.setFontSize(13, true)
            utils.create()
        } else {
            rankNickNameView?.text = ""
            rankNumView?.setVisibleIf(false)
        }
    }

    override fun applyStyleResources(data: LuckyLottery.LuckyData) {
        super.applyStyleResources(data)

        // This is the same color mapping as the common tier but read from seniorData; each absent
        // value leaves that view's color unchanged.
        data.seniorData?.configData?.lotteryOneColor?.let { lotteryOneNum?.setStrokeColor(MessageUtils.parseColor(it)) }
        data.seniorData?.configData?.lotteryTenColor?.let { lotteryTenNum?.setStrokeColor(MessageUtils.parseColor(it)) }
        data.seniorData?.configData?.weekRewardColor?.let { accumulatedText?.setStrokeColor(MessageUtils.parseColor(it)) }
        data.seniorData?.configData?.progressBgColor?.let { accumulatedRewardView?.setRewardBackgroundColor(MessageUtils.parseColor(it)) }
        data.seniorData?.configData?.progressColor?.let { accumulatedRewardView?.setRewardProgressColor(MessageUtils.parseColor(it)) }

        val turntable = turntableView as LuckyTurntable?
        turntable?.setLuckyValueStartColor(-1107878)
        turntable?.setLuckyValueCloseColor(-12658)
    }

    override fun createResourceSet(luckyData: LuckyLottery.LuckyData): LuckyLottery.ResData? {
        return luckyData.seniorData
    }

    override fun startLottery() {
        presenter?.onLuckyRequest(LuckyDrawTier.Senior)
    }

    override fun onAccumulatedRewardClick(index: Int, accumulatedInfo: LuckyDrawSlot) {
        presenter!!.onLuckyDrawRequest(LuckyDrawTier.Senior, index, accumulatedInfo)
    }

    override fun startMultiDraw(multi: Boolean) {
        presenter?.onCarouselRequest(LuckyDrawTier.Senior, multi)
    }

    override fun loadData() {
        presenter?.onPrizeSelected(LuckyDrawTier.Senior)
    }

    override fun onCarouselResult(success: Boolean, status: LuckyDrawStatus?, errorMsg: String?) {
        super.onCarouselResult(success, status, errorMsg)
        if (success && status != null) {
            // Only an explicit true counts; a null config or luckyOpen selects the second pointer
            // pair.
            val isLuckyOpen = status.config?.luckyOpen == true
            updatePointerDrawables(isLuckyOpen)
            val config = status.config
            val honorReward = config?.honorReward
            // For example, a null or empty honorReward hides the strip, while one or more entries
            // shows it.
            topRankLayout?.setVisibleIf(!honorReward.isNullOrEmpty())
        } else {
            // A failed request or null status selects the second pointer pair and hides the strip.
            updatePointerDrawables(false)
            topRankLayout?.setVisibleIf(false)
        }
        
        // Spinning starts on every result, success or not.
        val turntable = turntableView as LuckyTurntable?
        turntable?.startSpin()
    }

    /**
     * Only the center image depends on the flag; the top image is the same in both cases.
     */
    fun updatePointerDrawables(isLuckyOpen: Boolean) {
        val turntable = turntableView as LuckyTurntable?
        if (isLuckyOpen) {
            turntable?.setPointerCenterDrawable(R.drawable.ic_lucky_senior_zj1)
            turntable?.setPointerTopDrawable(R.drawable.ic_lucky_senior_zj2)
        } else {
            turntable?.setPointerCenterDrawable(R.drawable.ic_lucky_senior_zj3)
            turntable?.setPointerTopDrawable(R.drawable.ic_lucky_senior_zj2)
        }
    }
}
