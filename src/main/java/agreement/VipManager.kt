/*
 * Keeps a process-wide cache of the user's VIP info and copies it into the user session, the IM
 * manager and EventBus subscribers. fetchVipInfo runs the request on the io scheduler, stores a
 * successful result through updateVipInfo on the main thread, then calls back with the cache. The
 * vipLevel and isVip getters prefer the cache and fall back to the session user. onMemberChanged
 * posts a nick event, shows a dialog, then adjusts the cached growth value or reloads the info.
 */
package agreement

import com.zenmelin.oao.http.result.VipInfo
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.member.MemberChangeData
import com.zenmelin.oao.module.member.MemberLevelIcons
import app.event2.MemberUpdateEvent
import app.event2.NickChangedEvent
import app.chat.im.ImManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.member.MemberChangeDialog
import app.net.ApiClient
import org.greenrobot.eventbus.EventBus
import app.util2.LogUtils

object VipManager {

    /**
     * Null until updateVipInfo stores a value; the getters below read it first and fall back to
     * the session user.
     */
    @JvmField
    var vipInfo: VipInfo? = null

    @JvmStatic
    fun fetchVipInfo(callback: ((VipInfo?) -> Unit)?): Disposable {
        return ApiClient.getApiService().getUserVipInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    updateVipInfo(result.data)
                }
                // This runs for unsuccessful results too, so the callback then receives the
                // previous cache, which may be null.
                callback?.invoke(vipInfo)
            }, {
                it.printStackTrace()
                callback?.invoke(vipInfo)
            })
    }

    @JvmStatic
    val vipLevel: Int
        get() = vipInfo?.vipLevel ?: UserSession.getInstance().user.vipLevel

    @JvmStatic
    fun getMemberLevel(integer: Int?): Int {
        // A null level is treated as level 0 before the frame lookup.
        val level = integer ?: 0
        return MemberLevelIcons.getLevelFrameRes(level)
    }

    @JvmStatic
    val isVip: Boolean
        get() = vipInfo?.isVip ?: UserSession.getInstance().user.isVip

    @JvmStatic
    fun onMemberChanged(data: MemberChangeData) {
        LogUtils.debugMessage("会员等级发生改变-$data")
        EventBus.getDefault().post(NickChangedEvent())

        val topActivity = ActivityStack.getInstance().topBaseActivity
        if (topActivity != null) {
            MemberChangeDialog(topActivity, data).showDialog()
        }

        // Update the cached info locally when possible, otherwise reload it from the server
        val info = vipInfo
        if (info != null && !data.isChange) {
            // For example, a growth value of 500 and a score of 100 leave 400 in the cache.
            info.setGrowthValue(info.growthValue - data.score)
        } else {
            fetchVipInfo(EmptyVipInfoCallback)
        }
    }

    @JvmStatic
    fun updateVipInfo(info: VipInfo?) {
        vipInfo = info
        if (info != null) {
            EventBus.getDefault().post(MemberUpdateEvent(info))
        }

        val user = UserSession.getInstance().user
        // With null info, the session user is reset to level 0 and non-VIP.
        user.vipLevel = info?.vipLevel ?: 0
        user.isVip = info != null && info.isVip

        // Mirror the VIP flag to the IM manager
        ImManager.InstanceHolder.instance.hasLoggedIn = vipInfo != null && vipInfo!!.isVip
    }
}
