/*
 * Builds the punishment page of the truth-or-dare sheet: it inflates its layout into the given
 * container and wires two titled pages, each driven by an SvgaTextController, plus a draw button.
 * Tapping a title calls switchSide, which slides the chosen page to x = 0 and pushes the other one
 * a full screen width away. The draw button sends a PUNISH op for whichever side is current. Draws
 * require operator permission and respect a 10-second cooldown kept in lastDrawTime.
 */
package app.mirario

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPxFloat
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.live.room.LiveRoomManager
import app.util2.DisplayUtil
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Room
import com.opensource.svgaplayer.SVGAImageView

class PunishPanel(anchorView: ViewGroup) {
    /**
     * Full screen width in pixels; a page shifted by this amount, in either direction, lies
     * entirely outside the visible area.
     */
    val offset: Float
    val cooldownMillis = 10000L
    /**
     * Uptime of the last accepted draw. Only the send path updates it, so rejected taps do not
     * extend the cooldown.
     */
    var lastDrawTime = 0L
    /**
     * Starts at -1, which no side uses, so the switchSide(0, false) call in init is not skipped by
     * the same-side check.
     */
    var punishSide = -1

    val root: View
    val indicator: View
    val title1: TextView
    val title2: TextView
    val frame1: FrameLayout
    val frame2: FrameLayout
    val panel1: SvgaTextController
    val panel2: SvgaTextController

    init {
        val context = anchorView.context
        DisplayUtil.updateScreenSize()
        offset = DisplayUtil.screenWidth.toFloat()

        val root = LayoutInflater.from(context)
            .inflate(R.layout.layer_punishment_truth_or_dare, anchorView, false)
        anchorView.addView(root)
        this.root = root

        indicator = root.findViewById(R.id.punishment_title_indicator)
        title1 = root.findViewById(R.id.punishment_title_01)
        title2 = root.findViewById(R.id.punishment_title_02)
        frame1 = root.findViewById(R.id.punishment_01)
        frame2 = root.findViewById(R.id.punishment_02)

        val anim1 = root.findViewById<SVGAImageView>(R.id.punishment_anim_01)
        val anim2 = root.findViewById<SVGAImageView>(R.id.punishment_anim_02)
        val text1 = root.findViewById<TextView>(R.id.punishment_text_01)
        val text2 = root.findViewById<TextView>(R.id.punishment_text_02)
        val btnDraw = root.findViewById<TextView>(R.id.btn_draw)

        panel1 = SvgaTextController(anim1, text1)
        panel2 = SvgaTextController(anim2, text2)

        // Permission is checked before the cooldown. Example: a last draw at uptime 50,000 ms and
        // a tap at 59,000 give 9,000 ≤ 10,000, so only a toast appears; a tap at 60,001 gives
        // 10,001 and sends the op.
        btnDraw.setClickDebouncedDelay(100L) {
            when {
                !LiveRoomManager.isOperator() -> ToastUtil.showToastIfReady("无权限")
                SystemClock.uptimeMillis() - lastDrawTime <= cooldownMillis -> {
                    ToastUtil.showToastIfReady("每10S才能抽取一次噢")
                }
                else -> {
                    // Side 0 uses panel1 and punish type 0; any other side takes this else path
                    // with panel2 and type 1. The local panel starts idling before the request is
                    // sent.
                    if (punishSide == 0) {
                        panel1.startIdle()
                        val builder = Room.CTrueWordOp.newBuilder()
                            .setRoomNo(TrueWordOps.currentRoomNo())
                            .setGameType(TrueWordOps.currentGameType())
                            .setOpType(Room.TrueWordOpType.PUNISH)
                            .setPunishType(0)
                        NettyFacade.sendWithoutResult(builder.build())
                    } else {
                        panel2.startIdle()
                        val builder = Room.CTrueWordOp.newBuilder()
                            .setRoomNo(TrueWordOps.currentRoomNo())
                            .setGameType(TrueWordOps.currentGameType())
                            .setOpType(Room.TrueWordOpType.PUNISH)
                            .setPunishType(1)
                        NettyFacade.sendWithoutResult(builder.build())
                    }
                    lastDrawTime = SystemClock.uptimeMillis()
                }
            }
        }

        title1.setClickDebouncedDelay(100L) {
            switchSide(0, true)
        }
        title2.setClickDebouncedDelay(100L) {
            switchSide(1, true)
        }

        switchSide(0, false)
    }

    fun switchSide(side: Int, withAnimation: Boolean) {
        if (punishSide == side) {
            return
        }
        punishSide = side
        when (side) {
            0 -> switchPunishSide0(withAnimation)
            1 -> switchPunishSide1(withAnimation)
        }
    }

    /**
     * Puts the indicator back at its origin and gives title1 white (-1) text. Frames slide over
     * 200 ms while the indicator moves over 100 ms. Without animation, positions are set at once,
     * as happens in init.
     */
    private fun switchPunishSide0(withAnimation: Boolean) {
        indicator.animate().translationX(0f).setDuration(100).start()
        title1.setTextColor(-1)
        title2.setTextColor(-1711341826)
        if (withAnimation) {
            frame1.animate().translationX(0f).setDuration(200).start()
            frame2.animate().translationX(offset).setDuration(200).start()
        } else {
            frame1.translationX = 0f
            frame2.translationX = offset
        }
    }

    private fun switchPunishSide1(withAnimation: Boolean) {
        // Mirror of side 0: the indicator moves 95 dp right, frame1 leaves to the left by a full
        // screen width, and frame2 comes to 0.
        indicator.animate().translationX(dpToPxFloat(95f)).setDuration(100).start()
        title1.setTextColor(-1711341826)
        title2.setTextColor(-1)
        if (withAnimation) {
            frame1.animate().translationX(-offset).setDuration(200).start()
            frame2.animate().translationX(0f).setDuration(200).start()
        } else {
            frame1.translationX = -offset
            frame2.translationX = 0f
        }
    }
}
