/*
 * Loads the separate sections of a user center page for a UserCenterView: groups, gift wall wear
 * info, guardians, relationships and top dynamic images, each from its own API call keyed by uid.
 * Every method subscribes on the IO scheduler, observes on the main thread and registers the
 * subscription with addDisposable. Results reach the view either through inline lambdas or through
 * separate consumer classes, which look the view up through currentView.
 */
package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.MessageView
import app.contract.UserCenterView
import app.net.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Each MessageView method here starts a network load instead of showing anything directly.
 */
class GiftWallPresenter(view: UserCenterView?) : BasePresenter<UserCenterView?, BaseModel?>(view),
    MessageView {
    public override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }

    /**
     * The group list goes to GiftWallListConsumer and errors go to GiftWallErrorConsumer, and both
     * report through onPageLoaded.
     */
    override fun showTip(uid: String) {
        addDisposable(
            ApiClient.getChatApi().getUserGroups(uid, null, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GiftWallListConsumer(this),
                    GiftWallErrorConsumer(
                        this
                    )
                )
        )
    }

    /**
     * Wear info goes to onGiftWallWear as success and data. On error the view gets false and null.
     */
    override fun showWarning(uid: String) {
        addDisposable(
            ApiClient.getWalletApi().getWearInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        currentView(this)?.onGiftWallWear(it.isSuccess(), it.data)
                    },
                    {
                        it.message
                        currentView(this)?.onGiftWallWear(false, null)
                    }
                )
        )
    }

    /**
     * The guardian list request passes 3 and the uid, and the response is handed to
     * GuardianSummaryConsumer, which reports it through onGuardianLoaded.
     */
    override fun showError(uid: String) {
        addDisposable(
            ApiClient.getApiService().getGuardianList(3, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GuardianSummaryConsumer(
                        this
                    )
                )
        )
    }

    /**
     * Relationship results go straight to onListResult. Any error prints its stack trace and
     * reports false with a null list.
     */
    override fun showHint(uid: String) {
        addDisposable(
            ApiClient.getShopApi().getRelationships(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        currentView(this)?.onListResult(it.isSuccess(), it.data)
                    },
                    { t: Throwable ->
                        t.printStackTrace()
                        noNetString
                        currentView(this)?.onListResult(false, null)
                    }
                )
        )
    }

    /**
     * Top dynamic images are requested with the uid and 3. DynamicImgListConsumer reports code,
     * data and success, and DynamicImgErrorConsumer reports code -1.
     */
    override fun showInfo(uid: String) {
        addDisposable(
            ApiClient.getApiService().getDynamicImgTopList(uid, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DynamicImgListConsumer(
                        this
                    ),
                    DynamicImgErrorConsumer(
                        this
                    )
                )
        )
    }

    companion object {
        /**
         * Lets the consumer classes reach this presenter's view. When view is null, every caller
         * uses a safe call and skips its update.
         */
        fun currentView(presenter: GiftWallPresenter): UserCenterView? {
            return presenter.view
        }
    }

}
