package app.link

import android.app.Activity
import app.adapter.RoomNavigator
import app.util2.LogUtils
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.island.IslandMainActivity
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity
import com.zenmelin.oao.module.payment.GamePaymentActivity
import com.zenmelin.oao.util.StateHolder
import org.json.JSONObject

interface LinkHandler {

    object LinkHandlerChain {
        fun runChain(handler: LinkHandler) {
            val handled = handler.handle()
            // Stops on the first handler that handles the link, or when the chain ends.
            if (handled || handler.getNext() == null) {
                LogUtils.debugFormat("LinkHandler", "Link Handler 执行结束")
            } else {
                // proceed on the next handler runs this same logic for it.
                handler.getNext()?.proceed()
            }
        }
    }

    fun handle(): Boolean
    fun proceed()

    fun getNext(): LinkHandler?

    companion object {
        /**
         * Opens the redirect that [holder] names in subtitle: WEB opens hint as a page titled by
         * label, ROOM enters the room of hint's JSON (roomNo, gameType, ignorePwd), RECHARGE the
         * recharge page, LUCKY_PAN the lottery and HGD the island. Returns whether it opened one.
         */
        @JvmStatic
        fun openLink(activity: Activity, holder: StateHolder): Boolean {
            when (holder.subtitle) {
                "WEB" -> SimpleWebActivity.Launcher.start(activity, holder.label ?: "", holder.hint ?: return false)
                "ROOM" -> {
                    val room = JSONObject(holder.hint ?: return false)
                    RoomNavigator.switchRoom(room.optInt("gameType"), room.optString("roomNo"), room.optBoolean("ignorePwd"))
                }
                "RECHARGE" -> GamePaymentActivity.start(activity)
                "LUCKY_PAN" -> LuckyLotteryActivity.start(activity, LuckyLotteryActivity.LotteryType.Common)
                "HGD" -> activity.startActivity(android.content.Intent(activity, IslandMainActivity::class.java))
                else -> return false
            }
            return true
        }
    }
}
