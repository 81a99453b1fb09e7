/*
 * Drives the marriage, nest, divorce and invitation screens. Each request method calls the shop
 * API on the io scheduler, observes the result on the Android main thread and passes it to one of
 * six optional view fields. On failure it logs the stack trace and sends a fallback message, often
 * getNoNetString(). Every subscription is registered through addDisposable. Some replies go to
 * separate Consumer classes that hold a reference back to this presenter and read its view fields.
 * onDetach clears all the view fields, so results that arrive later are dropped by the safe calls.
 */
package oao.request.callback

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.wedding.view.BaseWeddingView
import app.wedding.view.ChurchView
import app.wedding.view.InviteDetailView
import app.wedding.view.LoversPropView
import app.wedding.view.NestView
import app.wedding.view.WeddingListView
import app.wedding.view.WeddingStatusView
import app.wedding.view.WeddingView
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.module.relationship.data.NestInfoBody
import com.zenmelin.oao.module.relationship.data.RemoveRelationBody
import com.zenmelin.oao.module.relationship.data.WeddingBookingInfoBody
import com.zenmelin.oao.util.AppHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Every view is optional and every callback reaches its view through a safe call, so a view left
 * null never hears back from the requests aimed at it.
 */
class WeddingPresenter(
        view: BaseWeddingView? = null,
        var nestView: NestView? = null,
        var relationView: WeddingListView? = null,
        var divorceView: WeddingStatusView? = null,
        var statusView: WeddingView? = null,
        var inviteView: ChurchView? = null,
        var detailView: InviteDetailView? = null
) : BasePresenter<BaseWeddingView, BaseModel>(view), LoversPropView {
    /**
     * There is no model; every request goes straight to ApiClient.
     */
    override fun createModel(): BaseModel? = null
    override fun onAttach() {
    }

    /**
     * Clearing all six view fields turns any response that arrives after detach into a no-op,
     * because each callback reaches its view through a safe call.
     */
    override fun onDetach() {
        super.onDetach()
        nestView = null
        relationView = null
        divorceView = null
        inviteView = null
        statusView = null
        detailView = null
    }

    /**
     * The marriage status goes to both divorceView and statusView, with an empty message on
     * success; on error both get false, null data and a fixed failure text.
     */
    override fun onRefresh() {
        addDisposable(ApiClient.getShopApi().getMarryStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    divorceView?.showWeddingStatus(res.isSuccess, res.data, "")
                    statusView?.showWeddingStatus(res.isSuccess, res.data, "")
                }, { it.printStackTrace()
                    divorceView?.showWeddingStatus(false, null, "获取离婚失败")
                    statusView?.showWeddingStatus(false, null, "获取离婚失败")
                }))
    }

    override fun getCanWeddingStatus() {
        addDisposable(ApiClient.getShopApi().getCanWeddingStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    statusView?.showWeddingFlag(res.isSuccess, res.data, res.msg)
                }, { it.printStackTrace()
                    // On error the view gets false for both the success flag and the data, plus
                    // the no-network text.
                    statusView?.showWeddingFlag(false, false, getNoNetString())
                }))
    }

    override fun getUnFinishWedding() {
        addDisposable(ApiClient.getShopApi().getUnFinishWedding()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    val success = res.isSuccess
                    statusView?.showWeddingResult(res.data, res.msg, success)
                }, { it.printStackTrace()
                    // An error gives null data, a fixed failure text and false.
                    statusView?.showWeddingResult(null, "获取失败", false)
                }))
    }

    /**
     * Both branches pass the server message, and the flag is true only on success; any error shows
     * a fixed retry-later text.
     */
    fun updateNestInfo(body: NestInfoBody) {
        addDisposable(ApiClient.getShopApi().updateLoveNest(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    if(res.isSuccess) {
                        relationView?.showToggle(res.msg, res.isSuccess)
                    }  else {
                        relationView?.showToggle(res.msg, false )
                    }
                }, { it.printStackTrace()
                    relationView?.showToggle("更新失败，请稍候重试！", false)
                }))
    }

    override fun showPropUsed(loversPropInfo: LoversPropInfo, id: String?) {
        // Sends the nest id with the prop's metaId and a null middle field; PropSendResultConsumer
        // handles replies and StackTraceErrorConsumer handles errors.
        addDisposable(ApiClient.getShopApi().updateLoveNest(NestInfoBody(id, null, loversPropInfo.metaId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PropSendResultConsumer(this, loversPropInfo),
                        StackTraceErrorConsumer()))
    }

    override fun showTitle(id: String?) {
        // A null id is sent as an empty string; data reaches the view only when the reply reports
        // success, otherwise null is passed along with the server message.
        addDisposable(ApiClient.getShopApi().getLoveNest(id.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nestView?.showNestResult(if (it.isSuccess) it.data else null, it.msg) }, {
                    it.printStackTrace()
                    nestView?.showNestResult(null, "小窝信息获取失败")
                }))
    }

    override fun showCode(code: Int) {
        addDisposable(ApiClient.getShopApi().requestDivorce(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        divorceView?.showStatusChange("离婚成功", true)
                        // Only code 1 also updates balances and posts CANCEL_COUPLE, and the event
                        // is posted even when the reply carries no data.
                        if (code == 1) {
                            val prices = it.data
                            prices?.values?.let {
                                // The values of the reply data are copied into a new ArrayList
                                // before they are handed to AppHelper.updateLootBalances.
                                AppHelper.updateLootBalances(ArrayList(it))
                            }
                            RoomEventBus.post(RoomEventType.CANCEL_COUPLE, null)
                        }
                    } else {
                        divorceView?.showStatusChange(it.msg, false)
                    }
                }, {
                    it.printStackTrace()
                    divorceView?.showStatusChange("离婚失败", false)
                }))
    }

    override fun showNotice(id: String?) {
        addDisposable(ApiClient.getShopApi().getSingleNest(id.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r -> nestView?.showNestDetail(if(r.isSuccess) r.data else null, r.msg) }, {
                    it.printStackTrace()
                    nestView?.showNestDetail(null, "获取小窝信息失败")
                }))
    }

    override fun showName(name: String?) {
        // Same handling as showTitle, but keyed by name and sent to the close-nest endpoint.
        addDisposable(ApiClient.getShopApi().getCloseNest(name.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nestView?.showNestResult(if(it.isSuccess) it.data else null, it.msg) }, {
                    it.printStackTrace()
                    nestView?.showNestResult(null, "小窝信息获取失败")
                }))
    }

    override fun showCount(code: Int) {
        addDisposable(ApiClient.getShopApi().replyDivorce(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ divorceView?.showStatusCode(code, it.msg, it.isSuccess) }, {
                    it.printStackTrace()
                    divorceView?.showStatusCode(code, "离婚失败", false)
                }))
    }

    override fun showDetail(code: String?, userId: String?) {
        addDisposable(ApiClient.getShopApi().reserveWedding(WeddingBookingInfoBody(code, userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val success = it.isSuccess
                    // The church view gets the data, message and success flag even when the server
                    // reports failure.
                    inviteView?.showChurchInfo(it.data, it.msg, success)
                }, {
                    it.printStackTrace()
                    inviteView?.showChurchInfo(null, getNoNetString(), false)
                }))
    }

    override fun onLoadDone() {
        // Unlike the other methods this one uses getApiService and asks for the BIZ_DIVORCE
        // advance business; ForceDivorceConsumer and ForceDivorceErrorConsumer report the outcome
        // to divorceView.
        val advanceBiz = ApiClient.getApiService().getAdvanceBiz("BIZ_DIVORCE")
        addDisposable(advanceBiz.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ForceDivorceConsumer(this), ForceDivorceErrorConsumer(this)))
    }

    override fun showTime(code: Long) {
        addDisposable(ApiClient.getShopApi().getWeddingReservationSum(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    inviteView?.showChurchList(it.msg, it.isSuccess, it.data)
                }, {
                    it.printStackTrace()
                    // On error the view gets the no-network text, false and null data.
                    inviteView?.showChurchList(getNoNetString(), false, null)
                }))
    }

    override fun showMessage(code: String?) {
        addDisposable(ApiClient.getShopApi().getWeddingInvitation(code.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    detailView?.showInviteDetail(it.isSuccess, it.data, it.msg)
                }, {
                    it.printStackTrace()
                    // On error the detail view gets false, null data and the no-network text.
                    detailView?.showInviteDetail(false, null, getNoNetString())
                }))
    }

    override fun showPair(code: String?, userId: String?) {
        // Fetches the limited relation list for code, sending null as an empty string, and keeps
        // only the items where userId is one of the two sides. For example, userId u1 with items
        // (u1,u2) and (u3,u4) leaves just (u1,u2). Missing data or missing items gives null, not
        // an empty list.
        addDisposable(ApiClient.getShopApi().getLimitRelationList(code.orEmpty(), 200, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    val data = res.data
                    val items = data?.items
                    val pair = if(data != null && items != null) items.filter {
                            val item = it as LimitRelationItem
                        userId == item.id1 || userId == item.id2

                    } else null
                    nestView?.showNestList(res.msg, res.isSuccess, pair)
                }, {
                    it.printStackTrace()
                    nestView?.showNestList(getNoNetString(), false, null)
                }))
    }

    override fun showPropResult(loversPropInfo: LoversPropInfo, id: String?) {
        // Works like showPropUsed but against the close nest, with PropBuyResultConsumer handling
        // replies and EmptyErrorConsumer handling errors.
        addDisposable(ApiClient.getShopApi().updateCloseNest(NestInfoBody(id, null, loversPropInfo.metaId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PropBuyResultConsumer(this, loversPropInfo), EmptyErrorConsumer()))
    }

    override fun showLoversError(id: String?) {
        addDisposable(ApiClient.getShopApi().getWeddingBookingTimes(id.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Passes only the success flag and the data; the server message is not
                            // shown.
                            inviteView?.showChurchRanks(it.isSuccess, it.data)
                        },
                        {
                            it.printStackTrace()
                            inviteView?.let { view ->
                                getNoNetString()
                                view.showChurchRanks(false, null)
                            }
                        }))
    }

    fun removeRelation(relationId: Int?, userId: String?, cancelRelation: Boolean) {
        // cancelRelation is sent in the body as 1 or 0. The handling matches
        // RemoveRelationConsumer and RemoveRelationErrorConsumer, so CANCEL_RELATION is posted
        // only when the call succeeds and cancelRelation is true.
        addDisposable(ApiClient.getShopApi().divorce(RemoveRelationBody(userId, relationId, if(cancelRelation) 1 else 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    val result = res
                    relationView?.showFlags(result.msg, result.isSuccess, cancelRelation)
                    if(result.isSuccess && cancelRelation) {
                        RoomEventBus.post(RoomEventType.CANCEL_RELATION, null)
                    }
                }, { it.printStackTrace()
                    relationView?.showFlags(getNoNetString(), false, cancelRelation)
                }))
    }
}
