/*
 * Loads a user's gift wall together with their recent gifts for a WearView, and switches whether
 * the gift wall is worn. loadGiftWall zips the gift wall activity call with a gift history call,
 * passing 50, and merges the two results through GiftWallCombiner. onStateChanged sends the
 * requested state in a UseGiftWallBody. Both methods subscribe on the IO scheduler, observe on the
 * main thread and register their subscriptions with addDisposable.
 */
package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.StateView
import app.contract.WearView
import app.model5.GiftWallPost
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.UseGiftWallBody
import com.zenmelin.oao.http.result.GiftWall
import com.zenmelin.oao.http.result.RecentGiftListResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction

class GiftWallInfoPresenter(view: WearView) : BasePresenter<WearView?, BaseModel?>(view),
    StateView {

    override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }

    /**
     * zip emits only after each call has produced a value. The true argument delays errors until
     * both sources end, and an error from either call goes to the error handler.
     */
    override fun loadGiftWall(uid: String?) {
        addDisposable(
            Observable.zip(
                ApiClient.getWalletApi().getGiftWallActivity(
                    uid
                ),
                ApiClient.getWalletApi().getGiftHistory(uid, 50),
                GiftWallCombiner,
                true
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Success and message come from the gift wall call only. A history
                        // response that reports failure does not change the success flag.
                        getView()?.onWearInfo(
                            it.isSuccess(),
                            it.data,
                            it.msg
                        )
                    },
                    {
                        // A network or mapping error reports failure with no data and the shared
                        // noNetString message.
                        getView()?.onWearInfo(
                            false,
                            null,
                            noNetString
                        )
                    }
                )
        )
    }

    /**
     * state may be null. It goes into the body as given, and each outcome reports a boolean
     * derived from it.
     */
    override fun onStateChanged(uid: String?, state: Boolean?) {
        addDisposable(
            ApiClient.getWalletApi().wearGiftWall(UseGiftWallBody(uid, state))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On a response, the reported worn state is true only when state is true,
                        // even when the server refused the change.
                        getView()?.onWearRequest(
                            uid,
                            it.isSuccess(),
                            state == true,
                            it.msg
                        )
                    },
                    { e: Throwable ->
                        e.printStackTrace()
                        // On error, the reported state is state == false. So true reports false,
                        // false reports true, and null reports false.
                        getView()?.onWearRequest(
                            uid,
                            false,
                            state == false,
                            noNetString
                        )
                    }
                )
        )
    }

    // Merges the gift wall and its item list into one result carrying the first call's code and message
    private object GiftWallCombiner : BiFunction<Result<GiftWall>, Result<List<RecentGiftListResponse.Gift>>, Result<GiftWallPost?>> {
        /**
         * The merge runs upstream of observeOn, before the result moves to the main thread, so it
         * only builds data.
         */
        @Throws(Exception::class)
        override fun apply(
            app: Result<GiftWall>,
            appListStringResult: Result<List<RecentGiftListResponse.Gift>>
        ): Result<GiftWallPost?> {
            return Result<GiftWallPost?>().apply {
                // The history result's own code and msg are dropped.
                code = app.code
                msg = app.msg
                // Both data fields are handed to GiftWallPost as they are, so either may be null
                // when its call returned no data.
                data = GiftWallPost(app.data, appListStringResult.data)
            }
        }
    }
}
