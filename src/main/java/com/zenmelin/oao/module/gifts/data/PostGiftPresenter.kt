/*
 * Fetches gift lists and coupons on an IO thread and delivers them to the view on the Android main
 * thread. Every subscription is registered through addDisposable, and every callback checks
 * getView() first. The room query zips two GiftCache sources and merges them with the companion's
 * helper. Gift-list failures share onGiftListFailed. Every error message shown to the view comes
 * from loadFailedText.
 */
package com.zenmelin.oao.module.gifts.data

import android.content.res.Resources
import app.base.BasePresenter
import com.zenmelin.oao.http.Result
import com.zenmelin.wolf.common.R
import com.zenmelin.wolf.common.protocol.Defined
import app.gift.GiftCache
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import app.net.ApiClient
import app.util.AppUtils
import app.common.res.ResourceHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class PostGiftPresenter(view: PostGiftContract.View) : BasePresenter<PostGiftContract.View, Nothing>(view), PostGiftContract.Presenter {

    override fun createModel(): Nothing? = null

    override fun onAttach() {
    }

    override fun queryGiftCoupon() {
        // On error the throwable is dropped and the view gets false, no list and the load-failed
        // text.
        addDisposable(ApiClient.getNoticeApi().queryGiftCoupon().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            getView()?.let { view ->
                view.onQueryGiftCouponListCallback(it.isSuccess(), it.data, it.msg)
            }
        }, Consumer { error ->
            getView()?.onQueryGiftCouponListCallback(false, null, loadFailedText())
        }))
    }

    override fun queryGiftListMeta() {
        addDisposable(GiftCache.loadPresentGifts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            getView()?.let { view ->
                view.onQueryGiftListCallback(it.isSuccess(), it.data, it.msg)
            }
        }, Consumer { error -> onGiftListFailed(error) }))
    }

    /**
     * Prints the stack trace, then reports failure with no list, so the view always gets an
     * answer.
     */
    private fun onGiftListFailed(error: Throwable) {
        error.printStackTrace()
        getView()?.onQueryGiftListCallback(false, null, loadFailedText())
    }

    /**
     * If the string resource cannot be found, this returns the resource id written as a decimal
     * number instead of throwing.
     */
    private fun loadFailedText(): String = try {
        ResourceHelper.context.getString(R.string.data_load_failed)
    } catch (exception: Resources.NotFoundException) {
        exception.printStackTrace()
        R.string.data_load_failed.toString()
    }

    /**
     * Zip waits until both sources have emitted and pairs their emissions in order. An error from
     * either source goes to onGiftListFailed.
     */
    override fun queryRoomListMeta(roomId: String, gameType: Defined.GameType) {
        addDisposable(Observable.zip(GiftCache.loadPresentGifts(), GiftCache.loadGifts(roomId, gameType)) { t1, t2 -> combineRoomResults(t1, t2) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { data ->

            getView()?.let { view ->
                view.onQueryGiftListCallback(data.first, data.second, loadFailedText())
            }
        }, Consumer { error -> onGiftListFailed(error) }))
    }

    companion object {

        @JvmStatic
        fun combineRoomResults(t1: Result<List<GiftInfo>>, t2: Result<List<GiftInfo>>): Pair<Boolean, ArrayList<GiftInfo>> = mergeRoomResults(t1, t2)

        /**
         * Room gifts from t2 come before present gifts from t1; for example, t1 = [A, B] and t2 =
         * [C] give [C, A, B].
         */
        private fun mergeRoomResults(t1: Result<List<GiftInfo>>, t2: Result<List<GiftInfo>>): Pair<Boolean, ArrayList<GiftInfo>> {
            val combineList = ArrayList<GiftInfo>()
            // If either result is unsuccessful, the pair is false with an empty list, and no
            // partial data is kept.
            if (t1.isSuccess() && t2.isSuccess()) {
                combineList.addAll(t2.data)
                combineList.addAll(t1.data)
                return Pair(true, combineList)
            }
            return Pair(false, combineList)
        }
    }
}
