/*
 * Sends lucky-draw requests through ApiClient (tier config, single and multi draws, reward claims,
 * records and the ranked user) and reports each outcome to one of two optional views. Every
 * request subscribes on the io scheduler, delivers on the Android main thread, and is passed to
 * addDisposable. Errors are caught in each subscription and turned into a failed callback with
 * null data. The views therefore handle success and failure through the same methods. Each view is
 * nullable, and its callbacks are skipped when it is absent.
 */
package app.lucky

import app.bag.UserBagManager
import app.base.BasePresenter
import app.base2.BaseModel
import app.common.res.ResourceHelper
import app.listener.CallbackRouter
import app.net.ApiClient
import app.store.ShopBagManager
import com.zenmelin.oao.module.lucky.data.LuckyDrawBody
import com.zenmelin.oao.module.lucky.data.LuckyRewardBody
import com.zenmelin.oao.module.lucky.manager.LuckyLottery
import com.zenmelin.wolf.common.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import lucky.draw.LuckyDrawSlot
import lucky.draw.LuckyDrawStatus
import lucky.draw.LuckyDrawTier
import lucky.view.LuckyDrawView
import lucky.view.LuckyEmptyView
import lucky.view.LuckyPresenterView
import lucky.view.LuckyRecordView

/**
 * luckyView receives draw, config, reward and rank results, and carouselView receives record
 * results; both default to null.
 */
class LuckyDrawPresenter(
    view: LuckyEmptyView? = null,
    private val luckyView: LuckyDrawView? = null,
    private val carouselView: LuckyRecordView? = null
    ) : BasePresenter<LuckyEmptyView, BaseModel>(view), LuckyPresenterView {

    override fun createModel(): BaseModel? = null

    override fun onAttach() {}

    /**
     * Re-syncs the bag through UserBagManager and only then tells luckyView that the draw has
     * ended.
     */
    override fun onReset() {
        UserBagManager.syncBagPack {
            luckyView?.onLuckyEnd()
        }
    }

    override fun onPrizeSelected(luckyType: LuckyDrawTier) {
        // Config and info for the tier are fetched together; zip emits once both responses arrive,
        // and an error from either goes to the error Consumer.
        val d = Observable.zip(
            ApiClient.getApiService().luckDrawConfig(luckyType.code),
            ApiClient.getApiService().luckDrawInfo(luckyType.code),
            { config, info -> Pair(config, info) }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Success needs both responses to succeed. The message comes from config if config
                // failed, otherwise from info: config ok and info failed shows info's msg.
                // LuckyDrawStatus is built even on failure, from whatever data each response
                // holds.
                luckyView?.onCarouselResult(
                    it.first.isSuccess && it.second.isSuccess,
                    LuckyDrawStatus(it.first.data, it.second.data),
                    if (it.first.isSuccess) it.second.msg else it.first.msg
                )
            }, Consumer {
                it.printStackTrace()
                // Any error, network or not, is reported with the no-network string.
                luckyView?.onCarouselResult(
                    false,
                    null,
                    ResourceHelper.context.getString(com.zenmelin.oao.R.string.no_network)
                )
            })
        addDisposable(d)
    }

    override fun onLuckyRequest(luckyType: LuckyDrawTier) {
        // A single draw for the tier; the view gets the server's success flag, data and msg
        // unchanged.
        val d = ApiClient.getApiService()
            .luckDraw(luckyType.code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                luckyView?.onLuckyDraw(
                    it.isSuccess,
                    it.data,
                    it.msg
                )
            }, Consumer {
                luckyView?.onLuckyDraw(
                    false,
                    null,
                    ResourceHelper.context.getString(R.string.no_net)
                )
            })
        addDisposable(d)
    }

    override fun luckyCarousel() {
        val d = ApiClient.getApiService()
            .luckyCarousel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                carouselView?.onRecordLoaded(it.isSuccess, it.data)
            }, Consumer {
                carouselView?.let { target ->
                    getNoNetString()
                    // On error carouselView is told the load failed with no data.
                    target.onRecordLoaded(
                        false,
                        null
                    )
                }
            })
        addDisposable(d)
    }

    override fun onCarouselRequest(luckyType: LuckyDrawTier, using: Boolean) {
        // Multi draw: using and the tier code go in LuckyDrawBody, and results reach the same
        // onLuckyDraw callback as a single draw.
        val d = ApiClient.getApiService()
            .luckTenDraw(LuckyDrawBody(using, luckyType.code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                luckyView?.onLuckyDraw(
                    it.isSuccess,
                    it.data,
                    it.msg
                )
                //刷新背包
                if (it.isSuccess) {
                    // After a successful draw the bag version is fetched again; fetchBagPackVerId
                    // may return null, which leaves nothing to dispose.
                    ShopBagManager.fetchBagPackVerId()?.let{ d -> addDisposable(d) }
                }
            }, Consumer {
                luckyView?.onLuckyDraw(
                    false,
                    null,
                    ResourceHelper.context.getString(R.string.no_net)
                )
            })
        addDisposable(d)
    }

    override fun onLuckyDrawRequest(
        luckyType: LuckyDrawTier,
        times: Int,
        slot: LuckyDrawSlot
    ) {
        // Only slot.requiredCount and the tier code are sent; times and slot are echoed back to
        // onLootResult so the view can match the reply to its request.
        val d = ApiClient.getApiService()
            .luckyReward(LuckyRewardBody(slot.requiredCount, luckyType.code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                luckyView?.onLootResult(
                    it.isSuccess,
                    times,
                    slot,
                    it.data,
                    it.msg
                )
            }, Consumer {
                luckyView?.onLootResult(
                    false,
                    times,
                    slot,
                    null,
                    getNoNetString()
                )
            })
        addDisposable(d)
    }

    override fun onStopCarousel() {
        // The key is read once, when stopping is requested, and the observable built from
        // CallbackRouter for that key is what this subscription waits on.
        val key = LuckyLottery.currentKey
        val d = Observable
            .create(
                CallbackRouter<LuckyLottery.LuckyData>(key)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // An emitted item and an error both restart both views, so the next round
                    // begins whichever way the wait ends.
                    luckyView?.onLuckyStart()
                    carouselView?.onRecordStart()
                },
                Consumer {
                    //error
                    it.printStackTrace()
                    luckyView?.onLuckyStart()
                    carouselView?.onRecordStart()
                }
            )
        addDisposable(d)
    }

    override fun onBack() {
        // Fetches the gacha spokesperson through the friend API; onRankUser takes data before the
        // success flag.
        val d = ApiClient.getFriendApi().getGachaSpokesperson()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                luckyView?.onRankUser(
                    it.data,
                    it.isSuccess
                )
            }, {
                it.printStackTrace()
                // On error the view gets null data and false, and nothing happens without a
                // luckyView.
                luckyView?.let { target ->
                    getNoNetString()
                    target.onRankUser(null, false)
                }
            })
        addDisposable(d)
    }
}
