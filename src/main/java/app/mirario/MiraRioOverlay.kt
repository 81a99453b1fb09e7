/*
 * Holds the truth-or-dare banner and panel for a room, along with the latest op, game and punish
 * state. attachBanner inflates the banner into a container once and makes clicks on it open the
 * panel. show builds the panel lazily, seeds it from the stored state, and shows it with the close
 * button visible only to operators. release detaches views, stops pending animations and dialogs,
 * and clears all state, so the next attach or show starts fresh.
 */
package app.mirario

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.live.room.LiveRoomManager
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room

class MiraRioOverlay {

    var banner: GameItemBinder? = null
    var panel: TruthOrDareDialog? = null

    /**
     * Latest state is kept here so that a panel created later in show can be seeded with it.
     */
    var trueWordOp: Room.STrueWordOp? = null
    var trueWordGame: Defined.TrueWordGame? = null
    var punish: Defined.Punish? = null

    fun release() {
        banner?.also { binder ->
            val container = binder.container
            // Removes the banner only if it is still a child of the container it was attached to.
            if (container != null && binder.rootView?.parent == container) {
                container.removeView(binder.rootView)
            }
            binder.rootView?.setVisibleIf(false)
            binder.rootView = null
            binder.iconView = null
            binder.nameView = null
            binder.onClick = null
            binder.game = null
        }

        panel?.also {
            it.punishPanel.apply {
                panel1.apply {
                    animView.callback = null
                    // Pending hide tasks are removed so they cannot run on a released panel.
                    handler.removeCallbacks(hideTask)
                    animView.clear()
                }
                panel2.apply {
                    animView.callback = null
                    handler.removeCallbacks(hideTask)
                    animView.clear()
                }
            }
            it.gameView.apply {
                editDialog?.also {
                    if (it.isShowing) it.dialog.dismiss()
                }
                editDialog = null
            }
            val canDimiss = if (it.dialog.isShowing) it else null
            canDimiss?.dialog?.dismiss()
            it.gameListReceived = false
        }
        trueWordOp = null
        trueWordGame = null
        punish = null

        banner = null
        panel = null
    }

    fun attachBanner(container: FrameLayout) {
        val binder = banner ?: GameItemBinder().also { banner = it }
        binder.container = container
        val root = binder.rootView ?: LayoutInflater.from(container.context)
            .inflate(R.layout.layer_banner_truth_or_dare, container, false)
            .also {
                binder.rootView = it
                binder.iconView = it.findViewById(R.id.icon)
                binder.nameView = it.findViewById(R.id.text)
            }

        // A reused banner root that still has a parent is not added again, because addView throws
        // for a view that already has one.
        if (root.parent == null) {
            container.addView(root)
        }

        root.setClickDebouncedDelay(
            350L,
            app.mirario.OnViewClickWrapper(binder)
        )

        binder.onClick = ShowPanelClick(this)
    }

    fun show(context: Context) {
        // State is applied only when the panel is first built; a reused panel keeps whatever it
        // already shows.
        val dialog = panel ?: TruthOrDareDialog(context).also {
            it.handleOp(trueWordOp)
            it.applyState(trueWordGame, punish)
            panel = it
        }
        dialog.closeButton?.let {
            it.setVisibleIf(LiveRoomManager.isOperator())
        }
        dialog.dialog.show()
    }
}
