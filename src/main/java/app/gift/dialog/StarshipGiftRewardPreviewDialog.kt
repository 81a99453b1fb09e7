/*
 * Bottom sheet that previews the starship gift rewards of each stage. onViewCreated finds the back
 * button, tab indicator and pager, then loads the stages from the wallet API on the io scheduler.
 * It hands the main-thread result to RewardStagesConsumer, which fills stages and wires the pager
 * and indicator, while load errors go to LoadErrorConsumer.
 */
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
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class StarshipGiftRewardPreviewDialog: BaseBottomSheetDialogFragment() {

    private var backView: View? = null
    /**
     * Public so that RewardStagesConsumer can bind tabs and pages to these views.
     */
    var magicIndicator: MagicIndicator? = null
    var viewPager: ViewPager? = null

    var stages: List<StellarStageConfigData>? = null
    private val disposables = CompositeDisposable()

    override fun getLayoutResId(): Int {
        return R.layout.dialog_starship_gift_reward_preivew
    }

    override fun usesFixedWidth(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here drops a pending stage request, so the consumer does not touch views of a
        // destroyed layout.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backView = view.findViewById(R.id.backView)
        magicIndicator = view.findViewById(R.id.magicIndicator)
        viewPager = view.findViewById(R.id.viewPager)

        val subscribe = ApiClient.getWalletApi()
            .getStellarStages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RewardStagesConsumer(this), LoadErrorConsumer)
        disposables.add(subscribe)

        backView?.setClickDebouncedDelay(350L) {
            dismissAllowingStateLoss()
        }
    }

    companion object
}
