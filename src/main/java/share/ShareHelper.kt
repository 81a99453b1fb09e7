/*
 * Entry points for sharing a room. Every share path checks isShareEnabled first, which compares
 * the server's exclusion setting against the app channel, and toasts "暂不支持分享" when sharing is
 * disabled; otherwise it hands the work to ShareProtocolGate.requireShareProtocol. The board
 * variants pick in-app channels from the lazily built channel map, then emit one tick on the IO
 * scheduler, switch to the main thread and flat-map to a board mapper, with result and error
 * consumers turning outcomes into toasts.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.server.ServerConfigManager
import app.share.MenuItem2
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.util.ChannelUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

object ShareHelper {
    /**
     * Built once on first access; keys 0 to 4 map to plaza, game friends, group chat, online
     * friends and more players.
     */
    val channels = lazy {
        mapOf(
            0 to MenuItem2.AppMenu(
                0,
                R.drawable.ui_icon_socialize_guangchang,
                "广场"
            ),
            1 to MenuItem2.AppMenu(
                1,
                R.drawable.ui_icon_socialize_youxihaoyou,
                "游戏好友"
            ),
            2 to MenuItem2.AppMenu(
                2,
                R.drawable.ui_icon_socialize_qunhaoyou,
                "群聊"
            ),
            3 to MenuItem2.AppMenu(
                3,
                R.drawable.ui_icon_socialize_haoyou,
                "在线好友"
            ),
            4 to MenuItem2.AppMenu(
                4,
                R.drawable.ui_icon_socialize_gengduowanjia,
                "更多玩家"
            )
        )
    }

    // "all" 全部禁用分享, "none" 不禁用, 否则为逗号分隔的禁用渠道列表
    fun isShareEnabled() : Boolean {
        // A missing config or field counts as "none", so sharing stays enabled.
        val excludeShare = ServerConfigManager.serverConfig?.excludeShare ?: "none"
        var enabled = false
        if(!"all".equals(excludeShare)){
            enabled =  if( "none".equals(excludeShare)){
                true
            } else{
                // Entries are compared verbatim with the channel, without trimming: "a,b" on
                // channel "b" disables sharing, but "a, b" does not match "b".
                val channels = excludeShare.split(",")
                channels.isEmpty() || !channels.any {
                    it == ChannelUtil.getChannel()
                }
            }
        }
        return enabled
    }

    fun shareWithBoard(
        activity: BaseActivity,
        info: ShareRoomData,
        useFamilyList: Boolean = true,
        includeSelf: Boolean = false
    ) {
        if (!isShareEnabled()) {
            ToastUtil.showToastIfReady("暂不支持分享")
            return
        }

        ShareProtocolGate.requireShareProtocol(activity) {
            // Display order is game friends, plaza, group chat, online friends, more players;
            // group chat (2) is skipped when useFamilyList is false, leaving four items.
            val channels = intArrayOf(1, 0, 2, 3, 4)
            val items = arrayListOf<MenuItem2.AppMenu>()
            for (t in channels) {
                this.channels.value[t]?.takeIf {
                    useFamilyList || (t != 2)
                }?.let {
                    items.add(it)
                }
            }

            // Clicks go to ShareItemClickHandler, which opens friend or group lists; items.size
            // becomes the span count.
            val shareItemListener = ShareItemClickHandler(info, activity)
            Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ShareBoardMapper(activity, items.size, items, shareItemListener))
                .subscribe(
                    ShareResultHandler(info), ShareErrorHandler(info)
                )
        }
    }

    fun shareWithBoardResult(
        includeDynamic: Boolean,
        activity: AppCompatActivity,
        info: ShareRoomData,
        isGroupShare: Boolean
    ): Disposable? {
        if (!isShareEnabled()) {
            ToastUtil.showToastIfReady("暂不支持分享")
            return null
        }

        // Returns null when sharing is disabled, else the gate's result for ShareBoardLambda2.
        return ShareProtocolGate.requireShareProtocol(
            activity,
            ShareBoardLambda2(includeDynamic, info, activity, isGroupShare)
        )
    }

    fun shareDefault(
        activity: AppCompatActivity,
        info: ShareRoomData,
        flags: Int
    ) {
        // Bit 4 of flags selects includeDynamic: flags 5 gives true, flags 3 gives false; group
        // share is always off here.
        shareWithBoardResult((flags and 4) != 0, activity, info, false)
    }

    fun shareAsync(activity: AppCompatActivity, info: ShareRoomData): Disposable? {
        if (!isShareEnabled()) {
            ToastUtil.showToastIfReady("暂不支持分享")
            return null
        }

        // Returns the Disposable the gate yields for ShareStartLambda, or null when sharing is
        // disabled.
        return ShareProtocolGate.requireShareProtocol(activity, ShareStartLambda(info, activity))
    }

    fun shareFromTitleBar(activity: TitleBarMVPActivity<*>, info: ShareRoomData) {
        if (!isShareEnabled()) {
            ToastUtil.showToastIfReady("暂不支持分享")
            return
        }

        ShareProtocolGate.requireShareProtocol(activity) {
            // The title bar offers only game friends and plaza, and clicks go to
            // ShareActionHandler instead.
            val channels = intArrayOf(1, 0)
            val items = arrayListOf<MenuItem2.AppMenu>()
            for (t in channels) {
                this.channels.value[t]?.let {
                    items.add(it)
                }
            }

            val shareItemListener = ShareActionHandler(activity, info)
            Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                    ShareListMapper<Int, Observable<app.layer.ShareHelper.ShareResult>>(info, activity, items, shareItemListener)
                ).subscribe(
                    ShareListResultConsumer<app.layer.ShareHelper.ShareResult>(info),
                    ShareListErrorConsumer<Throwable>(info)
                )
        }
    }
}
