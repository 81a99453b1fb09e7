/*
 * Serves shop screens by loading data on an IO thread and reporting it to the RankListView on the
 * main thread. showLoading3 fetches shop banners, hideLoading3 and showEmptyView parse item lists
 * from ConfigRepository, and showErrorMessage fetches prop lists for a shop type. Each
 * subscription goes through addDisposable. Each failure reports false with null data to the
 * matching view callback.
 */
package shop

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import app.rank.contract.RankStyleOneView
import app.rank.contract.RankListView
import app.server.ArraySplitMapper
import app.server.ConfigRepository
import app.server.ConfigStringMapper
import app.server.CsvListMapper
import app.server.ShopDecorListFallback
import app.store.model.toPropInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class StorePresenter(view: RankListView) : BasePresenter<RankListView, BaseModel>(view), RankStyleOneView {

    /**
     * No model is used; every request goes straight to ApiClient or ConfigRepository.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    override fun onAttach() {
    }

    override fun showLoading3() {
        addDisposable(
                ApiClient.getApiService().banner("android", "shop")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            val bannerList = result.data?.banners ?: emptyList()
                            // Sends the image URLs and the full banners in the same order, so
                            // index i of both lists refers to one banner; missing data yields two
                            // empty lists with the server's success flag.
                            view?.onRankListWithPage(
                                    bannerList.map {
                                        it.imageUrl
                                    },
                                    bannerList,
                                    result.isSuccess()
                            )
                        }, { e ->
                            e.printStackTrace()
                            view?.onRankListWithPage(null, null, false)
                        })
        )
    }

    /**
     * Observable.just reads storeItemList when this method is called, on the caller's thread; only
     * the flatMap and map steps run on the IO scheduler.
     */
    override fun hideLoading3() {
        // An unset storeItemList becomes an empty string before ShopDecorListFallback and
        // ArraySplitMapper run.
        addDisposable(
                Observable.just(
                        ConfigRepository.relatedConfig.storeItemList ?: ""
                ).flatMap(
                        ShopDecorListFallback
                ).map(
                        ArraySplitMapper
                ).subscribeOn(
                        Schedulers.io()
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe({
                    view?.onRankUpdated(it.isSuccess(), it.data)
                }, {
                    it.message
                    view?.onRankUpdated(false, null)
                })
        )
    }

    /**
     * As in hideLoading3, backPackItemList is read on the caller's thread; here the result goes to
     * onRankListResult instead of onRankUpdated.
     */
    override fun showEmptyView() {
        // An unset backPackItemList becomes an empty string before ConfigStringMapper and
        // CsvListMapper run.
        addDisposable(
                Observable.just(
                        ConfigRepository.relatedConfig.backPackItemList ?: ""
                ).flatMap(
                        ConfigStringMapper
                ).map(
                        CsvListMapper
                ).subscribeOn(
                        Schedulers.io()
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe({
                    view?.onRankListResult(it.isSuccess(), it.data)
                }, {
                    it.message
                    view?.onRankListResult(false, null)
                })
        )
    }

    override fun showErrorMessage(type: String) {
        // "hot" and "charm" use dedicated endpoints; any other type, for example "decor", is sent
        // as the argument of getStoreItemList.
        addDisposable(
                (if (type == "hot") {
                    ApiClient.getApiService().fetchHotShopPropInfo()
                } else if (type == "charm") {
                    ApiClient.getApiService().fetchCharmShopPropInfo()
                } else {
                    ApiClient.getApiService().getStoreItemList(type)
                }).subscribeOn(
                        Schedulers.io()
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe({
                    // Each returned goods entry is converted with toPropInfo, keeping the server's
                    // order.
                    view?.onRankListLoaded(it.isSuccess(), it.data.map { goods -> goods.toPropInfo() })
                }, {
                    view?.onRankListLoaded(false, null)
                })
        )
    }
}
