package app.gift.dialog

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.BaseBottomSheetDialogFragment
import app.net.ApiClient
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.gifts.data.StellarStageConfigData
import net.lucode.hackware.magicindicator.MagicIndicator

class StarshipGiftRewardPreviewDialog: BaseBottomSheetDialogFragment() {

    private var backView: View? = null
    var magicIndicator: MagicIndicator? = null
    var viewPager: ViewPager? = null

    var stages: List<StellarStageConfigData>? = null
    private val disposables = ji.a_2()

    override fun getLayoutResId(): Int {
        return R.layout.dialog_starship_gift_reward_preivew
    }

    override fun getUsesFixedWidth(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.d()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backView = view.findViewById(R.id.backView)
        magicIndicator = view.findViewById(R.id.magicIndicator)
        viewPager = view.findViewById(R.id.viewPager)

        val subscribe = ApiClient.getWalletApi()
            .getStellarStages()
            .subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .subscribe(RewardStagesConsumer(this), LoadErrorConsumer)
        disposables.b(subscribe)

        backView?.setClickDebouncedDelay(350L) {
            dismissAllowingStateLoss()
        }
    }

    companion object
}
