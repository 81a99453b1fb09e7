/*
 * Routes list, refresh, banner, countdown, scroll and send callbacks of many screens through one
 * class, choosing the action by an integer mode and casting the captured target to the class that
 * action expects. Each callback method has its own mode numbering, so one mode value means
 * unrelated actions in onItemClick, onItemChildClick, onRefresh, OnBannerClick and run; a router
 * therefore serves only the callback it was built for. When the router is used as an
 * ObservableOnSubscribe, the target is a string key and subscribe emits one loaded value, then
 * completes. A mode a method has no branch for does nothing, except in subscribe, whose else
 * branch loads lottery data.
 */
package app.listener

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.widget.NestedScrollView
import app.bag.UserBagManager
import app.callback.MessageSendCallback
import app.chat.invite.InvitePresenter
import app.common.res.ResourceHelper
import app.couple.LoversPresenter
import app.dialog3.WallGiftInfoDialog
import app.enjoy.TalroToPresenter
import app.image.transform.GlideApp
import app.lanlavo.password.PasswordPresenter
import app.link.LinkHandler
import app.liveroom.rank.LiveRoomHourRankFragment
import app.message.ReportChatMsg
import app.message.ReportListItem
import app.net.ApiClient
import app.notice.FollowPopup
import app.payment.recharge.ChargePanel
import app.quiz.KeyPointImagePickCallback
import app.rank.ui.RankListFragment
import app.ring.StoreRefreshAction
import app.store.model.toPropInfo
import app.store.purchase.PropInfoLoader
import app.subscribe.SubscribeData
import app.util2.HashUtils
import app.util2.SvgaAnimationHelper
import app.util2.SvgaLoadListener
import app.util2.ToastUtil
import app.model4.ReplyContentType
import callback.ResultCallback
import com.blankj.utilcode.util.EncryptUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.listener.OnBannerListener
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.http.result.LoversMarryUser
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckReward
import com.zenmelin.oao.http.result.RecentGiftListResponse
import com.zenmelin.oao.http.result.UserCellResp
import com.zenmelin.oao.http.result.WallGiftAtlasInfo
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import com.zenmelin.oao.module.chat.CustomEmojiFragment
import com.zenmelin.oao.module.chat.MediaPickCallback
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import com.zenmelin.oao.module.game.story.data.ScriptInputData
import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity
import com.zenmelin.oao.module.game.story.island.IslandMainFragment
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicKeyPointEditActivity
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicKeyPointInputActivity
import com.zenmelin.oao.module.home.SearchListFragment
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.home.subscribe.SubscribeListFragment
import com.zenmelin.oao.module.lanlavo.LanlavoMainActivity
import com.zenmelin.oao.module.lucky.manager.LuckyLottery
import com.zenmelin.oao.module.puzzle.PuzzleContentFragment
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.relationship.ui.LoversCheckActivity
import com.zenmelin.oao.module.relationship.ui.WritingPaperActivity
import com.zenmelin.oao.module.relationship.adapter.WritingPaperCardAdapter
import com.zenmelin.oao.module.relationship.view.LimitRelationEffectLayer
import com.zenmelin.oao.module.report.IReportListActivity
import com.zenmelin.oao.module.report.ReportLauncher
import com.zenmelin.oao.module.report.ReportRequest
import com.zenmelin.oao.module.store.StoreListFragment
import com.zenmelin.oao.module.store.StoreListFragment2
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.module.talroto.TalroToCouponStoreFragment
import com.zenmelin.oao.module.usercenter.GuardRankingActivity
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import com.zenmelin.oao.module.usercenter.search.AuthorSoupSearchActivity
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.usercenter.ui.WallGiftAtlasFragment
import com.zenmelin.oao.module.usercenter.ui.WallGiftListActivity
import com.zenmelin.oao.module.wedding.data.BookingTimeInfo
import com.zenmelin.oao.module.wedding.ui.UserSingleWoActivity
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.module.wedding.ui.WeddingInviteActivity
import com.zenmelin.oao.util.StateHolder
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Action
import shop.StorePresenter
import usercenter.GiftWallInfoPresenter
import u6.PictureHelper
import util.StorageDirs
import java.io.File
import java.util.UUID

/**
 * The key-based loaders: an ObservableOnSubscribe that emits the one value [mode] loads for [key]
 * (a path, url or id); see [CallbackRouter.subscribe].
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> CallbackRouter(key: String?, mode: Int): ObservableOnSubscribe<T> =
    CallbackRouter(key as Any?, mode) as ObservableOnSubscribe<T>

/** The lucky-draw resource loader: emits the LuckyData of the key. */
fun <T : Any> CallbackRouter(key: String?): ObservableOnSubscribe<T> = CallbackRouter(key, 9)

/**
 * One listener for many screens: each callback is routed by [mode] to the captured [target].
 *
 * Built as (target, mode) for the list, refresh, banner, countdown and send callbacks, where the
 * mode picks the screen's action, or as (key, mode) for the loaders that emit one value for a key
 * through [subscribe]. The target must be the class the mode expects; a mismatch fails with
 * ClassCastException when the callback fires.
 */
class CallbackRouter(@JvmField val target: Any?, @JvmField val mode: Int) : ObservableOnSubscribe<Any>,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, OnBannerListener, Action,
    MessageSendCallback, ResultCallback, NestedScrollView.OnScrollChangeListener {

    // Helpers that need no router instance: a banner listener bound directly to a recharge panel,
    // and the shared user-profile opener.
    companion object {
        /** Banner taps of the recharge panel open the tapped banner's link. */
        @JvmStatic
        fun delegateBanner(panel: ChargePanel): OnBannerListener = OnBannerListener { position ->
            panel.banners?.getOrNull(position)?.let { LinkHandler.openLink(panel.activity, it) }
        }

        /**
         * Shared by the rank, subscribe and recent-gift branches; each passes the row's avatar,
         * nickname and id.
         */
        private fun openUser(view: View?, avatar: String?, nickname: String?, id: String?) {
            // The clicked view only supplies a context; with no view nothing opens.
            val context = view?.context ?: return
            UserDetailActivityV2.start(context, ChatOne(avatar, nickname, id))
        }
    }

    // Runs once per subscription, on whatever thread the observable is subscribed on. RxJava's
    // create routes an exception thrown here to onError, so the failures in modes 3 to 8 reach the
    // subscriber.
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Every loader mode reads the target as a nullable string key; a router built with a
        // non-string target throws ClassCastException here.
        val key = target as String?
        when (mode) {
            0 -> {
                // Storage key of an upload: userId/hash + the file's extension.
                val ext = key?.substringAfterLast('.', "")?.let { if (it.isEmpty()) "" else ".$it" } ?: ""
                // Without a logged-in user the key goes under "default".
                val userDir = UserSession.getInstance().userId ?: "default"
                // The hashed value is a fresh random UUID with its dashes removed, so two calls
                // with the same key give different storage keys.
                emitter.onNext("$userDir/${HashUtils.hash(UUID.randomUUID().toString().replace("-", ""))}$ext")
                emitter.onComplete()
            }
            1 -> {
                // Whether an emoji with this remote url is already saved.
                val saved = DBCenter.getInstance().getCustomEmojiDao().getEmojisByUri(key)
                // An empty or null result from the dao counts as not saved.
                emitter.onNext(!saved.isNullOrEmpty())
                emitter.onComplete()
            }
            // These three modes load the same key the same way; the entity is emitted on load, and
            // a load error ends the stream with onError.
            2, 5, 7 -> SvgaAnimationHelper.play(key, true, object : SvgaLoadListener {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    emitter.onNext(videoItem)
                    emitter.onComplete()
                }

                override fun onError(e: Throwable) {
                    emitter.onError(e)
                }
            })
            3, 6, 8 -> {
                // submit().get() blocks until Glide has the bitmap and throws if it fails, so this
                // branch must be subscribed off the main thread.
                val bitmap: Bitmap = GlideApp.with(ResourceHelper.context).asBitmap().load(key).submit().get()
                emitter.onNext(bitmap)
                emitter.onComplete()
            }
            4 -> {
                // A song url is downloaded once into the music folder; the local path is emitted.
                val url = key.orEmpty()
                // mkdirs does nothing when the folder already exists.
                val dir = File(StorageDirs.getRoot(), "music").apply { mkdirs() }
                // The name is the MD5 of the whole url plus the extension of its last path segment
                // with the query dropped, for example "x/song.m4a?t=1" gives "<md5>.m4a", and
                // "x/song" with no dot gives "<md5>.mp3".
                val file = File(dir, EncryptUtils.encryptMD5ToString(url) + "." + url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp3"))
                // A file already in the folder is reused, so each url is fetched at most once.
                if (!file.exists()) {
                    // The download runs synchronously on the subscribing thread; a missing body
                    // throws, and the stream fails.
                    val body = ApiClient.getApiService().syncFile(url).execute().body()
                        ?: throw IllegalStateException("歌曲下载失败")
                    // Bytes go to a ".tmp" file first, so an interrupted download never sits under
                    // the final name that the exists check trusts.
                    val tmp = File(dir, file.name + ".tmp")
                    tmp.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
                    // A failed rename fails the load instead of emitting a path that does not
                    // exist.
                    if (!tmp.renameTo(file)) throw IllegalStateException("歌曲下载失败")
                }
                emitter.onNext(file.absolutePath)
                emitter.onComplete()
            }
            10 -> {
                // The prop as held in the user's bag; info is null when the bag has none.
                val item = UserBagManager.findItem(key.orEmpty())
                // The wrapper is emitted even when the bag has no such item.
                emitter.onNext(PropInfoLoader.PropInfoWrapper(true, item?.toPropInfo()))
                emitter.onComplete()
            }
            else -> {
                // Mode 9 (the key-only overload) and any other unlisted mode land here.
                emitter.onNext(LuckyLottery.loadData(key))
                emitter.onComplete()
            }
        }
    }

    // Covers the generic SearchListFragment cast in mode 9.
    @Suppress("UNCHECKED_CAST")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem can return null, so most branches cast with a null check and return early on a
        // missing row.
        val item = adapter.getItem(position)
        when (mode) {
            // Mode numbers here belong to item clicks only and do not match the same numbers in
            // the other callbacks.
            0 -> {
                val fragment = target as CustomEmojiFragment
                // An emoji whose actionType is not 0 is treated as a real emoji.
                val emoji = item as CustomEmoji? ?: return
                if (emoji.actionType == 0) {
                    // The add tile picks a picture for a new emoji.
                    PictureHelper.launchFromFragment(fragment, crop = false, callback = { list ->
                        list?.let { MediaPickCallback(fragment).invoke(it) }
                    })
                } else if (fragment.selectionCheck?.invoke() != false) {
                    // The filter runs when no selectionCheck is set or when it returns true; only
                    // an explicit false blocks it.
                    fragment.filter?.invoke(emoji)
                }
            }
            4 -> {
                // The page change marks the tapped background as selected.
                (target as ScriptRoomDecorateActivity).viewPager?.currentItem = position
            }
            5 -> {
                // Opens the key point for editing in the editor of its kind.
                val activity = target as UserStoryChoiceGraphicKeyPointEditActivity
                // The point's type decides which editor opens: an image type picks a picture, and
                // any other type opens the text input screen.
                val question = item as CompositeQuestion? ?: return
                // The index is stored before either editor opens, so the returned result can be
                // written back to this key point.
                activity.currentIndex = position
                if (question.type == ReplyContentType.IMG.code) {
                    PictureHelper.launchFromActivity(activity, callback = { list ->
                        list?.let { KeyPointImagePickCallback(activity).invoke(it) }
                    })
                } else {
                    val intent = Intent(activity, UserStoryChoiceGraphicKeyPointInputActivity::class.java)
                    intent.putExtra("scriptInputData", ScriptInputData(position, question))
                    // The input screen gets the position and the question; its result comes back
                    // to the activity under request code 101.
                    activity.startActivityForResult(intent, 101)
                }
            }
            // Only forwards the click, with the row's item, to the fragment's adapter provider, if
            // one is set.
            9 -> {
                val fragment = target as SearchListFragment<Any?>
                fragment.adapterProvider?.onItemClick(adapter, item, view, position)
            }
            10 -> {
                val data = item as SubscribeData? ?: return
                // Opens the script detail for the subscribed content id; the view's context hosts
                // the new activity.
                ScriptDetailActivity.start2(view.context, -1, data.contentId)
            }
            11 -> {
                val info = item as BaseRankInfo? ?: return
                (target as RankListFragment).onTopItemClicked(info)
            }
            // Both modes open the tapped ranked user's profile.
            13, 14 -> {
                val info = item as BaseRankInfo? ?: return
                openUser(view, info.avatar, info.nickname, info.id)
            }
            17 -> {
                // A reward that is ready (state 1) is claimed; the result comes back in showLootList.
                val activity = target as LoversCheckActivity
                val reward = item as NestCheckReward? ?: return
                if (reward.fetchStatus == 1) {
                    (activity.getPresenter() as LoversPresenter?)?.showSendResult(position, activity.nestId, reward.rewardId)
                }
            }
            // The adapter is cast to the card adapter to move its selection, then the preview is
            // refreshed with the tapped card as a prop.
            19 -> {
                val activity = target as WritingPaperActivity
                (adapter as WritingPaperCardAdapter).setSelectedPosition(position)
                activity.refreshPreview(true, item as com.zenmelin.oao.module.store.data.PropInfo?)
            }
            // 0x14 and 0x15 are modes 20 and 21, between 19 and 22.
            0x14 -> {
                // Marks or unmarks the message for the report.
                val msg = item as ReportChatMsg? ?: return
                // Toggles, so a second tap on the same message unmarks it; only that row is
                // redrawn.
                msg.flagged = !msg.flagged
                adapter.notifyItemChanged(position)
            }
            0x15 -> {
                val activity = target as IReportListActivity
                val listItem = item as ReportListItem? ?: return
                // The request extra may be missing, in which case the handler gets null.
                val request = activity.intent?.getSerializableExtra("request") as ReportRequest?
                ReportLauncher.createHandler(listItem.handlerType).onListReport(activity, listItem, request, activity.intent?.extras)
            }
            // A null id becomes an empty string in the chat user.
            22 -> {
                val user = item as GuardianResponse.User? ?: return
                (target as GuardRankingActivity).openChat(SimpleUser(user.id.orEmpty(), user.nickname, user.avatar, user.sex))
            }
            23 -> {
                // Opens the author's own soup list with the options this search was started with.
                val activity = target as SoupSearchActivity
                val author = item as UserCellResp? ?: return
                val intent = Intent(activity, AuthorSoupSearchActivity::class.java)
                // Copies the current search extras before adding the author, so "authorInfo"
                // overrides any earlier value.
                activity.intent?.extras?.let { intent.putExtras(it) }
                // A missing sex is sent as 0.
                intent.putExtra("authorInfo", SimpleUser(author.uid, author.nickname, author.avatar, author.sex ?: 0))
                activity.startActivity(intent)
            }
            24 -> {
                val fragment = target as WallGiftAtlasFragment
                val gift = item as WallGiftAtlasInfo? ?: return
                val user = fragment.arguments?.getParcelable<SimpleUser>("user")
                // The dialog is told whether the wall belongs to the logged-in user by comparing
                // ids.
                val isSelf = user?.id == UserSession.getInstance().userId
                // The dialog is kept on the fragment; its buy callback sends the gift through the
                // fragment.
                fragment.giftInfoDialog = WallGiftInfoDialog(fragment.requireContext(), gift, isSelf).apply {
                    buyCallback = { fragment.sendGift(it) }
                    show()
                }
            }
            25 -> {
                val gift = item as RecentGiftListResponse.Gift? ?: return
                openUser(view, gift.avatar, gift.nickname, gift.uid)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (mode) {
            // Forwards the child click, with the row's item, to the fragment's adapter provider,
            // if one is set.
            1 -> {
                val fragment = target as SearchListFragment<Any?>
                fragment.adapterProvider?.onItemChildClick(adapter, item, view, position)
            }
            3 -> {
                val data = item as SubscribeData? ?: return
                openUser(view, data.avatar, data.nickname, data.userId)
            }
            // Modes 4 and 5 target two different LoversListFragment classes, told apart by
            // package, with different item types.
            4 -> {
                val user = item as LoversResp.MarryUser? ?: return
                (target as app.relationship.LoversListFragment).itemChildClickListener?.invoke(user, view)
            }
            5 -> {
                val user = item as LoversMarryUser? ?: return
                (target as com.zenmelin.oao.module.relationship.ui.LoversListFragment).onItemClickListener?.invoke(user, view)
            }
            6 -> {
                // One booking time at a time: the tapped one becomes the chosen slot.
                val times = adapter.data as List<BookingTimeInfo>
                // After this loop exactly one row has available set: for three rows and a tap on
                // index 1, the flags become false, true, false.
                times.forEachIndexed { index, info -> info.available = index == position }
                // Every row's flag may have changed, so the whole list is redrawn.
                adapter.notifyDataSetChanged()
            }
        }
    }

    // Has no mode switch: any router used as a load-more listener must wrap an
    // AuthorSoupSearchActivity.
    override fun onLoadMoreRequested() {
        // Loads the next page of the chosen author's stories with the activity's page size and
        // keyword.
        val activity = target as AuthorSoupSearchActivity
        (activity.getPresenter() as search.SearchPresenter?)?.loadUserStories(activity.pageSize, activity.author?.id, activity.keyword)
    }

    // Refresh modes are their own numbering; modes without a branch leave the refresh layout
    // untouched.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (mode) {
            3 -> {
                // The bag sync's subscription is handed to the store presenter so it is disposed
                // along with it.
                val fragment = target as StoreListFragment
                (fragment.presenter as StorePresenter?)?.addDisposable(UserBagManager.syncBagPack(StoreRefreshAction(fragment)))
            }
            4 -> {
                val fragment = target as StoreListFragment2
                (fragment.presenter as StorePresenter?)?.showErrorMessage(fragment.storeType)
            }
            5 -> ((target as LanlavoMainActivity).getPresenter() as PasswordPresenter?)?.loadQuestions()
            6 -> (target as GuardRankingActivity).loadGuardInfo()
            11 -> {
                val activity = target as WallGiftListActivity
                (activity.getPresenter() as GiftWallInfoPresenter?)?.loadGiftWall(activity.user?.id)
            }
            12 -> ((target as TalroToCouponStoreFragment).presenter as TalroToPresenter?)?.loadRewardConfig()
        }
    }

    override fun OnBannerClick(position: Int) {
        when (mode) {
            // An index past the banner list is ignored, as are taps while the fragment has no
            // activity.
            0 -> {
                val fragment = target as IslandMainFragment
                val banner = fragment.banners?.getOrNull(position) ?: return
                fragment.activity?.let { LinkHandler.openLink(it, toStateHolder(banner)) }
            }
            2 -> {
                // Shows the tapped reward's detail.
                val fragment = target as PuzzleContentFragment
                // Positions beyond the reward list are ignored.
                val reward = fragment.puzzleData?.rewardList?.getOrNull(position) ?: return
                CommonGoodsDetailDialog(fragment.requireContext(), listOf(PropPreviewInfo(reward.id, reward.type, reward.amount))).show()
            }
            5 -> {
                val activity = target as UserXiaoWoActivity
                // Shows the effect of the tapped limited relation, if that position exists.
                activity.limitRelationList?.getOrNull(position)?.let { LimitRelationEffectLayer.show(it) }
            }
        }
    }

    // Copies a banner into the StateHolder fields LinkHandler.openLink reads: id into title, title
    // into label, redirect into subtitle, link url into hint and image url into payload.
    private fun toStateHolder(item: BannerResponse.Banner): StateHolder = StateHolder().also { state ->
        state.title = item.id.toString()
        state.label = item.title
        state.subtitle = item.redirect
        state.hint = item.linkUrl
        state.payload = item.imageUrl
    }

    /** Countdown ends. */
    override fun run() {
        // This is Action.run; mode 0 reloads the hour rank, mode 15 hides the wedding time view
        // and updates the sure button.
        when (mode) {
            0 -> (target as LiveRoomHourRankFragment).loadData()
            15 -> {
                val activity = target as WeddingInviteActivity
                activity.weddingTimeView?.visibility = View.GONE
                // Called after the time view is hidden, so the button is updated with the view
                // already gone.
                activity.updateSureButton()
            }
        }
    }

    // Branches on the target's type, not on mode; for InvitePresenter the mode is passed on to the
    // view.
    override fun onSendResult(success: Boolean, message: String?) {
        when (val t = target) {
            is FollowPopup -> {
                // The message is shown whether the send succeeded or not.
                ToastUtil.showToastIfReady(message)
                if (success) {
                    // The popup stays open after a failure.
                    t.dismiss()
                }
            }
            is InvitePresenter -> t.view?.onShareTargetResult(mode, message, success)
        }
    }

    /** The title bar fades in over the first screen height of scrolling. */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only UserSingleWoActivity is supported as a scroll target.
        val activity = target as UserSingleWoActivity
        val titleBar = activity.titleBar ?: return
        // Before layout the bar's height is 0, and the floor of 1 keeps the division below from
        // dividing by zero.
        val range = titleBar.height.coerceAtLeast(1)
        // Alpha grows linearly with scroll up to the bar's height: with a height of 200, a scroll
        // of 50 gives 50 * 255 / 200 = 63, and any scroll of 200 or more gives 255. mutate keeps
        // the change off other views sharing the drawable.
        titleBar.background?.mutate()?.alpha = (scrollY.coerceIn(0, range) * 255 / range)
    }
}
