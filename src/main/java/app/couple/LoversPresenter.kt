/*
 * Wraps the couple, nest, wedding and relationship API calls behind the view-facing methods of
 * PropShopView, and routes each response to the RelationshipView given to the base class or to the
 * optional nestView. Every network method builds one request from ApiClient, subscribes it on the
 * io scheduler, observes it on the Android main thread and passes the subscription to
 * addDisposable. The success consumer reads success, data, code or message from the Result
 * envelope, and the error consumer reports a failure with null data, usually with noNetString.
 * Three methods make no request of their own: they re-sync the bag through
 * UserBagManager.syncBagPack and then hand the view the bag items of one fixed type.
 */
package app.couple

import app.account.AccountState
import app.bag.UserBagManager
import app.base.BasePresenter
import app.base2.BaseModel
import com.google.android.material.internal.ClueLoadCallback
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.NestMessageBoard
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.data.SongItem
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.relationship.data.ExpressKeepsakeInfoBody
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.CreateWeddingInviteInfoBody
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import app.live.room.isLiveGame
import app.net.ApiClient
import app.model5.RelationListData
import app.prop.RelationType
import app.room.view.NestView
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.store.model.toPropInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 情侣、小窝相关请求
 */
class LoversPresenter(view: RelationshipView?, var nestView: NestView? = null) : BasePresenter<RelationshipView, BaseModel>(view), PropShopView {
    /**
     * No model is created, because every request here is built directly from ApiClient.
     */
    override fun createModel(): BaseModel? = null

    /**
     * Nothing is started on attach; requests begin only when one of the methods below is called.
     */
    override fun onAttach() {
    }

    override fun onDetach() {
        // The base detach runs first, then nestView is cleared, so callbacks that arrive after
        // detach do nothing for the nest screen, since every nestView call below uses a safe call.
        super.onDetach()
        nestView = null
    }

    /**
     * Fetches the nest check summary for nestId and forwards success, data and message to
     * showNestCheck; on a thrown error the view gets false, null data and noNetString.
     */
    override fun showMessage(nestId: String?) {
        addDisposable(ApiClient.getShopApi()
            .getNestCheckSummary(nestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<NestCheckInfo?>
                view?.showNestCheck(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showNestCheck(false, null, noNetString)
            })
        )
    }

    /**
     * Fetches the wedding invitation detail for orderId and forwards it to showWeddingInvite in
     * the same success, data, message shape.
     */
    override fun showGiftSent(orderId: String?) {
        addDisposable(ApiClient.getShopApi()
            .getWeddingInvitation(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<WeddingInviteDetailResult?>
                view?.showWeddingInvite(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showWeddingInvite(false, null, noNetString)
            })
        )
    }

    override fun dismissDialog() {
        // The view is only called from the sync callback, so showRelationList gets the
        // wedding_ring items after the bag pack has been synced rather than before.
        UserBagManager.syncBagPack { view?.showRelationList(UserBagManager.getItemsByType("wedding_ring")) }
    }

    override fun showSoldOut() {
        // Takes no parameter; the request is made for the current session user id.
        addDisposable(ApiClient.getShopApi()
            .getUserCoupleInfo(UserSession.getInstance().userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<UserCoupleResult?>
                // Data reaches the view only on success; otherwise null is passed with the
                // server's message, and a thrown error gives a fixed failure text instead.
                if (r.isSuccess()) view.showCoupleResult(r.data, r.msg)
                else view.showCoupleResult(null, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showCoupleResult(null, "获取CP信息失败")
            })
        )
    }

    /**
     * Posts a message to the nest board, sending content and nestId as a map body.
     */
    override fun showPurchaseConfirm(nestId: String, content: String) {
        addDisposable(ApiClient.getShopApi()
            .postNestMessage(mapOf("content" to content, "nestId" to nestId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<NestMessageBoard?>
                // 状态码535单独处理
                if (r.code == 535) {
                    // A 535 response calls AccountState.runOnCurrentActivity and gives nestView no
                    // result for this post at all.
                    AccountState.runOnCurrentActivity()
                } else {
                    nestView?.showMessageBoard(r.isSuccess(), content, r.data, r.msg)
                }
            }, Consumer {
                // This error path prints no stack trace; it passes back the original content with
                // a fixed failure text so the view can match the failure to the message it tried
                // to post.
                nestView?.showMessageBoard(false, content, null, "留言失败，请稍后重试！")
            })
        )
    }

    /**
     * The three requests are only built here; none runs until the zip below is subscribed.
     */
    override fun showPriceChange(nestId: String?) {
        val brief = ApiClient.getShopApi().getRelationshipBrief(nestId)
        val relations = ApiClient.getShopApi().getRelationships(nestId)
        val limitList = ApiClient.getShopApi().getLimitRelationList(nestId, 0x1e, null)
        // 合并三个请求的结果
        Observable.zip(brief, relations, limitList, RelationListZipper).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Only the Result class is checked by this cast, because the type argument is
                // erased at runtime. The combiner RelationListZipper must emit a Result or the cast throws a
                // ClassCastException.
                val r = it as Result<RelationListData?>
                view?.showCheckResult(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showCheckResult(false, null, noNetString)
            })
            .let {
                // The disposable is registered after subscribe through let, which has the same
                // effect as wrapping the chain in addDisposable as the other methods do.
                addDisposable(it)
            }
    }

    /**
     * Loads one page of nest messages for nestId, filtered by content; a successful response is
     * handled by MessageBoardListConsumer, which is given content and this presenter.
     */
    override fun showGiftBroadcast(page: Int, nestId: String, content: String?) {
        addDisposable(ApiClient.getShopApi()
            .getNestMessages(nestId, content, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MessageBoardListConsumer(content, this), {
                it.printStackTrace()
                // On error the third flag is content == null, so a request with null content
                // reports true there and one with any content reports false; both success flags
                // are false and the list is null.
                nestView?.showNestMembers(content, false, content == null, false, null)
            })
        )
    }

    /**
     * Requests a refresh of the nest check mission and forwards the result to showTaskRefresh.
     */
    override fun showStoreError(nestId: String?) {
        addDisposable(ApiClient.getShopApi()
            .refreshNestCheckMission(nestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<NestCheckTaskRefreshInfo?>
                view?.showTaskRefresh(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showTaskRefresh(false, null, noNetString)
            })
        )
    }

    /**
     * The purchase goes through the notice API, not the shop API that most other methods use.
     */
    override fun showBuyInfo(body: BuyInfoBody?) {
        addDisposable(ApiClient.getNoticeApi()
            .buyShopItems(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The list payload is never read; the view gets only the code, message and success
                // flag.
                val r = it as Result<List<Any>?>
                // The server message is passed on as the message. Network failure reports code 500, so
                // the view cannot tell it apart from a server 500.
                view?.showRankUpdate(r.code, r.msg, r.isSuccess())
            }, Consumer {
                it.printStackTrace()
                view?.showRankUpdate(500, noNetString, false)
            })
        )
    }

    /**
     * Fetches only the relationship brief, the same call that showPriceChange zips with two
     * others, and forwards it to showRelationBrief.
     */
    override fun showCoinCost(nestId: String?) {
        addDisposable(ApiClient.getShopApi()
            .getRelationshipBrief(nestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<RelationshipBrief?>
                view?.showRelationBrief(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                // Unlike most error paths here, this one prints no stack trace before reporting
                // noNetString.
                view?.showRelationBrief(false, null, noNetString)
            }))
    }

    /**
     * Fetches the nest check mission for nestId and forwards it to showTaskInfo.
     */
    override fun showToast4(nestId: String?) {
        addDisposable(ApiClient.getShopApi()
            .getNestCheckMission(nestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<NestCheckTaskInfo?>
                view?.showTaskInfo(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showTaskInfo(false, null, noNetString)
            }))
    }

    /**
     * Both string arguments are passed to getNestCheckCalendar in the order received, and the
     * result goes to showCheckCalendar.
     */
    override fun showRechargeResult(confirm: String?, send: String?) {
        addDisposable(ApiClient.getShopApi()
            .getNestCheckCalendar(confirm, send)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<NestCheckCalendarInfo?>
                view?.showCheckCalendar(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showCheckCalendar(false, null, noNetString)
            })
        )
    }

    /**
     * Deletes the nest message identified by closeId; position is not sent to the server, only
     * returned with the result so nestView can act on the row at that index.
     */
    override fun showPropDetail(position: Int, closeId: String) {
        addDisposable(ApiClient.getShopApi()
            .deleteNestMessage(closeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<Any?>
                nestView?.showNestJoin(position, r.msg, r.isSuccess())
            }, Consumer {
                nestView?.showNestJoin(position, "删除失败，请稍候重试！", false)
            })
        )
    }

    /**
     * Submits id and code to submitNestCheckDate and forwards the returned ServerLoot to
     * showLootResult.
     */
    override fun showNoticeBanner(id: String?, code: String?) {
        addDisposable(ApiClient.getShopApi()
            .submitNestCheckDate(id, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<ServerLoot?>
                view?.showLootResult(r.isSuccess(), r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                view?.showLootResult(false, null, noNetString)
            }))
    }

    /**
     * The body constructor takes its arguments in a different order from this method, weddingId,
     * content, inviteCardId, musicId, so the order below must be kept when either signature
     * changes.
     */
    override fun createWeddingInvitation(weddingId: String?, musicId: String?, inviteCardId: String?, content: String?) {
        addDisposable(ApiClient.getShopApi()
            .createWeddingInvitation(CreateWeddingInviteInfoBody(weddingId, content, inviteCardId, musicId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<Any?>
                view?.showRelationToggle(r.msg, r.isSuccess())
            }, Consumer {
                it.printStackTrace()
                view?.showRelationToggle(noNetString, false)
            })
        )
    }

    /**
     * getClosenessItems receives excludeUserId first and nestId second, the reverse of this
     * method's parameter order.
     */
    override fun showDiscount(nestId: String?, excludeUserId: String?) {
        addDisposable(ApiClient.getShopApi()
            .getClosenessItems(excludeUserId, nestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showGroupInvites(it.msg, it.isSuccess(), it.data)
            }, {
                view?.showGroupInvites(noNetString, false, null)
            }))
    }

    /**
     * Fetches the guardian target for orderId; on error the message passed to showGuardTarget is
     * null rather than noNetString.
     */
    override fun showPropSuccess(orderId: String?) {
        addDisposable(ApiClient.getShopApi()
            .getGuardianTarget(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showGuardTarget(it.isSuccess(), it.data, it.msg)
            }, {
                view?.showGuardTarget(false, null, null)
            }))
    }

    /**
     * Uses the general API service, and each returned entry is mapped with toPropInfo into a new
     * ArrayList; null data stays null.
     */
    override fun showPropError(type: String?) {
        val bagAndStoreItemList = ApiClient.getApiService().getBagAndStoreItemList(type)
        addDisposable(bagAndStoreItemList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showMemberList(
                    it.msg,
                    it.isSuccess(),
                    it.data?.mapTo(ArrayList()) { map -> map.toPropInfo() }
                )
            }, {
                it.printStackTrace()
                view?.showMemberList(noNetString, false, null)
            }))
    }

    override fun showGiftReceived(id: String?, sys: String?, metaId: String) {
        // The map is typed with nullable values, so nestId and type may be sent as null while
        // itemId is always the non-null metaId.
        val map = buildMap<String, String?> {
            put("itemId", metaId)
            put("nestId", id)
            put("type", sys)
        }
        addDisposable(ApiClient.getShopApi()
            .postCloseItems(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The response data is read as the Boolean flag that showNotice receives with the
                // message.
                view?.showNotice(it.msg, it.data as Boolean)
            }) {
                view?.showNotice(noNetString, false)
            }
        )
    }

    /**
     * Sends id, type and enabled to useCloseToken and reports success, code and message; a thrown
     * error reports false, code -1 and noNetString.
     */
    fun updateNestStatus(id: String?, type: String?, enabled: Boolean) {
        addDisposable(ApiClient.getShopApi()
            .useCloseToken(id, type, enabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showCountResult(it.isSuccess(), it.code, it.msg)
            }, {
                view?.showCountResult(false, -1, noNetString)
            }))
    }

    /**
     * Loads the nest by id and hands success, data and message to nestView.showNestInfo, with a
     * fixed failure text on error.
     */
    override fun showWarning(nestId: String) {
        addDisposable(ApiClient.getShopApi()
            .getCloseNestById(nestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                nestView?.showNestInfo(it.isSuccess(), it.data, it.msg)
            }, {
                nestView?.showNestInfo(false, null, "数据获取异常，请稍候重试！")
            }))
    }

    /**
     * status is not sent to the server; it is passed back unchanged so nestView can tie the result
     * to the item that was pinned or unpinned.
     */
    override fun showPropUsed(status: Int, content: String, sign: Boolean) {
        addDisposable(ApiClient.getShopApi()
            .setNestMessageTop(content, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                nestView?.showNestStatus(it.msg, status, it.isSuccess(), it.data)
            }, {
                // The failure text is built from sign: true gives the text for a failed pin, false
                // the text for a failed unpin, and the last argument is false in both cases.
                nestView?.showNestStatus((if (sign) "置顶" else "取消置顶") + "失败", status, false, false)
            }))
    }

    /**
     * Loads the marriage confession content for orderId; data reaches showExpressData only on
     * success, otherwise null with the server message.
     */
    override fun showRechargeTip(orderId: String?) {
        addDisposable(ApiClient.getShopApi()
            .getMarriageExpress(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    view?.showExpressData(it.data, it.msg)
                } else {
                    view?.showExpressData(null, it.msg)
                }
            }, {
                it.printStackTrace()
                view?.showExpressData(null, "获取表白内容失败")
            }))
    }

    /**
     * Sends the reply with info and action, and reports the outcome to showInviteResult together
     * with the action that was sent.
     */
    override fun showItemCount(action: Int, info: String?) {
        addDisposable(ApiClient.getShopApi()
            .replyMarriage(info, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<Boolean?>
                // setTimer is true only for a successful reply with action 1, which is also the
                // only case that posts EXPRESS_SUCCESS: action 1 succeeding gives true, action 2
                // succeeding or action 1 failing gives false with no event.
                var setTimer = false
                if (r.isSuccess()) {
                    setTimer = action == 1
                    if (setTimer) RoomEventBus.post(RoomEventType.EXPRESS_SUCCESS, null)
                }
                view?.showInviteResult(setTimer, action, r.isSuccess(), r.msg)
            }, Consumer {
                it.printStackTrace()
                // A network error reports through showInviteResult as a failure, passing the
                // action value on.
                view?.showInviteResult(false, action, false, noNetString)
            })
        )
    }

    /**
     * isLiveGame() is evaluated once when this method runs, so the request reflects the state at
     * call time, not at subscription time.
     */
    override fun loadSongList() {
        val localSongs = ApiClient.getApiService().getLocalSongs(isLiveGame())
        addDisposable(localSongs
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val r = it as Result<List<SongItem>?>
                view?.showMicInvites(r.msg, r.isSuccess(), r.data)
            }, {
                it.printStackTrace()
                view?.showMicInvites(noNetString, false, null)
            }))
    }

    /**
     * page is not sent to the server; it is only echoed to showLootList alongside content so the
     * view knows which page the rewards belong to.
     */
    override fun showSendResult(page: Int, nestId: String?, content: String?) {
        addDisposable(ApiClient.getShopApi()
            .fetchNestReward(nestId, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showLootList(it.isSuccess(), it.data, content, page, it.msg)
            }, {
                it.printStackTrace()
                view?.showLootList(false, null, content, page, noNetString)
            }))
    }

    override fun onPropListEnd() {
        // Same sync-then-read order as the wedding ring list, but for male_token items passed to
        // showNewRecords.
        UserBagManager.syncBagPack { view?.showNewRecords(UserBagManager.getItemsByType("male_token")) }
    }

    override fun showGiftAnimation(
        nestId: String?,
        reason: String?,
        item: PropItemsSimple?,
        info: PropInfo?,
        gift: GiftInfo?,
        count: Int,
    ) {
        // The request body is built from several optional sources; any null source, such as a
        // missing gift, leaves the matching field null, and the type field is always 0.
        val targetId = nestId
        val expressType = 0
        val giftId = item?.metaId
        val giftName = info?.name
        val giftCid = gift?.id
        val giftCash = gift?.amount
        val body = ExpressKeepsakeInfoBody(targetId, expressType, giftId, reason, giftCid, giftCash, giftName, count)
        addDisposable(ApiClient.getShopApi()
            .proposeMarriage(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val r = it as Result<LoversResp.ExpressRingData?>
                // EXPRESS_SUCCESS is posted before the view is told, and only when the proposal
                // succeeded.
                if (r.isSuccess()) RoomEventBus.post(RoomEventType.EXPRESS_SUCCESS, null)
                view?.showRingExpress(r.isSuccess(), item, r.data, r.msg)
            }, Consumer {
                it.printStackTrace()
                // On a thrown error the item is not passed back, unlike the success path, which
                // always returns the item it was given.
                view?.showRingExpress(false, null, null, "求婚失败")
            })
        )
    }

    override fun showRefreshDone() {
        // Same sync-then-read order again, passing female_token items to showCoupleList.
        UserBagManager.syncBagPack { view?.showCoupleList(UserBagManager.getItemsByType("female_token")) }
    }

    /**
     * Applies to bind the given closeness with the target user through a token prop; the view
     * hears back through showLoverStatus.
     */
    fun invitePartnerWithProp(toUid: String?, metaId: String?, closeness: RelationType) {
        // The closeness code fills the body's type slot, where the proposal above sends 0, and an
        // empty string is passed as the last argument; only success and message reach the view.
        addDisposable(ApiClient.getShopApi()
            .proposeClose(ExpressKeepsakeInfoBody(toUid, closeness.code, metaId, ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showLoverStatus(it.isSuccess(), it.msg)
            }, {
                it.printStackTrace()
                view?.showLoverStatus(false, noNetString)
            }))
    }
}
