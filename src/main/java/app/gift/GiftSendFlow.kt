/*
 * Holds one gift-sending setup, a PostConfig plus result and choice hooks, and opens either the
 * select dialog or the post gift panel. Opening a dialog creates a GiftSender2 and points the
 * shared GiftSender2.session at this flow, so static helpers and later handlers read this flow's
 * config. Setters are meant to run before a dialog opens, since postConfig is written into the
 * dialog's arguments at show time.
 */
package app.gift

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.gifts.data.PostConfig
import com.zenmelin.oao.module.gifts.data.RevRangeItem
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene

class GiftSendFlow(scene: ShowGiftScene) {
    var onSendResult: ((actionInfo: GiftActionInfo?, receive: GiftReceive, rep: Map<*, *>?) -> Unit)? = null

    var onGiftChosen: ((actionInfo: GiftActionInfo) -> Unit)? = null

    /**
     * A single instance shared by reference with every handler and written into dialog arguments
     * as a Parcelable.
     */
    val postConfig = PostConfig()

    init {
        // The scene is stored as text, using its scene value's toString().
        postConfig.showScene = scene.scene.toString()
    }

    /**
     * Each call returns a new holder and points the shared GiftSender2.session at this flow, so
     * the most recent flow is the one the static helpers read.
     */
    fun newSession(): GiftSender2 {
        GiftSender2.session = this
        // 发送全员首选
        GiftSender2.allSeatRange = RevRangeItem("座上全员", 1)

        return GiftSender2()
    }

    /**
     * 送礼场景
     */
    fun setSendGiftScene(sendGiftScene: SendGiftScene) {
        postConfig.sendGiftScene = sendGiftScene
    }

    fun setSendTargetType(sendTargetType: SendTargetType) {
        postConfig.sendTargetType = sendTargetType
    }

    /**
     * 自己选择目标 送礼
     */
    fun showSelectFragment(manager: FragmentManager) {
        // Opening the dialog replaces the shared session with this flow and yields a new holder
        // for the callback.
        val session = this.newSession()

        GiftSender2.session = this
        GiftSelectorDialog().apply {
            // Keeps any arguments already set and creates a Bundle only when none exist.
            arguments = arguments ?: Bundle()
            arguments?.apply {
                putParcelable("postConfig", this@GiftSendFlow.postConfig)
            }

            onGiftSelected = GiftSelectCallback(session, this@GiftSendFlow)

            show(manager, "dynamic_gift_select_fragment")
        }
    }

    /**
     * 自定义选择目标 送礼
     */
    fun showGiftPanel(manager: FragmentManager, tag: String) {
        // 如果已经存在，就不显示
        if (manager.findFragmentByTag(tag) != null) return

        // 新建 会话
        val session = this.newSession()

        GiftSender2.session = this
        // 每次显示时 清空dismiss事件并赋值
        session.comboHolder?.let { it.onDismissCallback = null }

        PostGiftSelectorDialog().apply {
            arguments = arguments ?: Bundle()
            arguments?.putBoolean("needDefaultSelectedFirstIndex", true)

            // Stored so that dismissDialog on the session can close this panel.
            session.dialog = this

            arguments = arguments ?: Bundle()
            arguments?.apply {
                putParcelable("postConfig", postConfig)
            }

            onGiftSelected = GiftSelectedHandler(this@GiftSendFlow, session)

            onCouponSelected = CouponSelectedHandler(this@GiftSendFlow, session)

            // On dismiss, the shared session is reset only when postConfig.needCombo is false.
            onDismissCallback = SessionResetTask(session)

            // Runs when the panel is shown, with this flow and the new session.
            onShowCallback = ComboInitAction(this@GiftSendFlow, session)

            show(manager, tag)
        }
    }
}
