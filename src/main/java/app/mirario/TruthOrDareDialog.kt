/*
 * Shows the truth-or-dare bottom sheet, which holds a game-list panel and a PunishPanel in one
 * container and switches between them with two tabs. Room events reach the sheet through handleOp,
 * which first edits the game adapter by op type (full list, add, update, play) and then,
 * independently, updates one of the two punishment pages. applyState applies a game-and-punishment
 * snapshot the same way. The close button runs CloseGameClick; minimize only dismisses the sheet.
 */
package app.mirario

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.DialogShowListener
import app.live.room.LiveRoomManager
import app.mirario.TrueWordOps.toGame
import app.util2.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.BottomSheetUtil
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room

class TruthOrDareDialog(context: Context) {
    /**
     * Set to true on the first GAME_LIST op; nothing here resets it.
     */
    var gameListReceived: Boolean = false
    val dialog: BottomSheetDialog
    val contentView: View
    val gameView: TruthOrDarePanel
    val punishPanel: PunishPanel
    var gameTab: TextView?
    var punishTab: TextView?
    var closeButton: View?
    var minimizeButton: View?

    init {
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        contentView = LayoutInflater.from(context)
            .inflate(R.layout.layer_main_truth_or_dare, null)
        dialog.setContentView(contentView)
        BottomSheetUtil.setupBottomSheet(dialog, R.id.draggableView)

        val contentContainer = contentView.findViewById<ViewGroup>(R.id.tod_content_view)
        // Both panels add their roots to the same container, so switchTab must hide one of them or
        // the two would overlap.
        gameView = TruthOrDarePanel(contentContainer)
        punishPanel = PunishPanel(contentContainer)

        gameTab = contentView.findViewById(R.id.btn_game)
        punishTab = contentView.findViewById(R.id.btn_punishment)
        closeButton = contentView.findViewById(R.id.btn_close)
        minimizeButton = contentView.findViewById(R.id.btn_minimize)

        // Runs before the listeners are attached, so the sheet opens on the game tab.
        switchTab(0)
        gameTab?.setClickDebouncedDelay(350L) {
            switchTab(0)
        }
        punishTab?.setClickDebouncedDelay(350L) {
            switchTab(1)
        }
        closeButton?.setClickDebouncedDelay(350L) {
            CloseGameClick(this@TruthOrDareDialog).invoke(it)
        }
        minimizeButton?.setClickDebouncedDelay(350L) {
            dialog.dismiss()
        }

        dialog.setOnShowListener(DialogShowListener(this, 2))
    }

    /**
     * Index 0 shows the game panel; any other value shows the punishment panel.
     */
    fun switchTab(index: Int) {
        val punish = punishPanel
        val game = gameView
        if (index == 0) {
            game.rootView.setVisibleIf(true)
            punish.root.setVisibleIf(false)
            gameTab?.let { setTabSelected(it, true) }
            punishTab?.let { setTabSelected(it, false) }
        } else {
            game.rootView.setVisibleIf(false)
            punish.root.setVisibleIf(true)
            punishTab?.let { setTabSelected(it, true) }
            gameTab?.let { setTabSelected(it, false) }
        }
    }

    fun applyState(pGame: Defined.TrueWordGame?, punish: Defined.Punish?) {
        // Punish type 0 goes to panel1 and any other type to panel2; the has-checks skip fields
        // absent from the snapshot, so an unset game index does not select slot 0.
        punish?.takeIf { it.hasPunishDesc() }?.let { pun ->
            if (pun.punishType == 0) {
                punishPanel.panel1.showResult(pun.punishDesc, true)
            } else {
                punishPanel.panel2.showResult(pun.punishDesc, true)
            }
        }
        pGame?.takeIf { it.hasGameIndex() }?.let { game ->
            gameView.selectItem(game.gameIndex)
        }
    }

    fun handleOp(op: Room.STrueWordOp?) {
        if (op == null) {
            return
        }
        // This first pass only flags state; the list edits for the same op types follow below.
        if (op.opType === Room.TrueWordOpType.GAME_LIST) {
            gameListReceived = true
        }
        if (op.opType === Room.TrueWordOpType.PLAY_GAME) {
            gameView.selectItem(op.customGame.gameIndex)
        }
        val adapter = gameView.adapter
        if (op.opType === Room.TrueWordOpType.GAME_LIST) {
            // 初始化数据
            val sList: MutableList<GameItem> = op.gameListList
                .map { it.toGame() }
                .toMutableList()
            val focusIndex = gameView.focusIndex
            val truly = TruthOrDarePanel.hasPermission()

            // The add placeholder is offered only to permitted users with fewer than three custom
            // games. Example: two custom games give a list of N+1 items ending in the add slot,
            // while three custom games give no slot.
            val customCount = sList.count { !it.sys }
            if (truly && customCount < 3) {
                sList.add(GameItem(0, "", "", 0, sys = true, add = true))
            }
            // A still-valid focus keeps its item, marked status 2. Otherwise the first item is
            // shown with status 1 for permitted users or 0 for others. An empty list shows
            // nothing.
            if (focusIndex >= 0 && focusIndex < sList.size) {
                sList.getOrNull(focusIndex)?.apply {
                    showStatus = 2
                }?.also { item ->
                    gameView.showItem(focusIndex, item)
                    gameView.focusIndex = focusIndex
                }
            } else {
                sList.firstOrNull()?.also { item ->
                    item.showStatus = if (TruthOrDarePanel.hasPermission()) 1 else 0
                    gameView.showItem(0, item)
                }
            }

            adapter.setNewData(sList)
        } else if (op.opType === Room.TrueWordOpType.ADD_GAME) {
            val game = op.customGame.toGame()
            var index = op.customGame.gameIndex
            // Read before pending is cleared below, so this reflects the state at the moment the
            // op arrived.
            val alreadyClick = gameView.pending && TruthOrDarePanel.hasPermission()
            // Taken before insertion, so it is the add slot's old position.
            val addableIdx = adapter.data.indexOfFirst { it.add }

            // An out-of-range index falls back to the add slot, which places the game just before
            // it, or else to the end of the list.
            if (index < 0 || index >= adapter.data.size) {
                //没有位置，就直接放到最后一个
                index = when {
                    addableIdx != -1 -> addableIdx
                    else -> adapter.data.size
                }
            }

            // 添加自定义游戏，可能会删除托管按钮, index 是 托管按钮所在位置
            adapter.addData(index, game)
            // 自定义游戏达到3个时删除托管按钮
            if (addableIdx != -1 && adapter.data.filter { !it.sys }.size >= 3) {
                // Inserting at or before the add slot shifts it one place right. Example: [a, b,
                // c1, c2, add] with addableIdx 4; inserting at 4 gives [a, b, c1, c2, new, add],
                // the custom count reaches 3, and remove(5) drops the add slot.
                adapter.remove(addableIdx + 1)
            }
            if (alreadyClick) {
                adapter.setSelection(index, 1)
            }
            // Once the third custom game exists, an open edit dialog is closed with a toast, since
            // no more games can be added.
            if (gameView.customEdit) {
                val dialog = gameView.editDialog
                if (dialog != null && dialog.isShowing) {
                    // 如果游戏自定义的数量已经达到3个
                    // 直接通知 dialog 关闭
                    val customCount = adapter.data.filter { !it.sys }.size
                    if (customCount >= 3) {
                        val dialog = gameView.editDialog
                        if (dialog != null && dialog.isShowing) {
                            ToastUtil.showToastWithDuration(0, "已经不能再添加了")
                            val dialog = gameView.editDialog
                            if (dialog != null && dialog.isShowing) {
                                dialog.dialog.dismiss()
                            }
                        }
                    }
                }
            }
            if (gameView.pending) {
                // Shows the adapter's item at the possibly adjusted index, falling back to the
                // parsed game, and ends the pending state.
                gameView.showItem(op.customGame.gameIndex, adapter.getItem(index) ?: game)
                gameView.pending = false
            }
        } else if (op.opType === Room.TrueWordOpType.UPDATE_GAME) {
            val item = op.customGame.toGame()
            val index = op.customGame.gameIndex
            // An empty title and content mean deletion. Otherwise the existing item is edited in
            // place and redrawn. An out-of-range index leaves the list untouched, but the incoming
            // item is still shown.
            adapter.data.getOrNull(index)?.also { old ->
                if (item.title.isEmpty() && item.content.isEmpty()) {
                    adapter.remove(index)
                } else {
                    old.title = item.title
                    old.content = item.content
                    adapter.notifyItemChanged(index)
                }
            }
            gameView.showItem(op.customGame.gameIndex, item)
        } else if (op.opType === Room.TrueWordOpType.PLAY_GAME) {
            val item = op.customGame.toGame()
            adapter.setSelection(op.customGame.gameIndex, 2)
            // Prefers the adapter's own item so the shown object matches the selected row.
            val game = adapter.getItem(op.customGame.gameIndex) ?: item
            gameView.showItem(op.customGame.gameIndex, game)
        }

        // Handled after, and separately from, the list branch above, so any op carrying punish
        // data updates a page.
        if (op.hasPunish()) {
            val opType = op.opType
            val punish1 = punishPanel.panel1
            val punish2 = punishPanel.panel2

            if (opType === Room.TrueWordOpType.PUNISH) {
                if (op.punish.punishType == 0) {
                    // A description shows the result. Without one, the page starts idling unless
                    // it is already animating with empty text, so a repeated empty op does not
                    // restart the animation.
                    if (op.punish.hasPunishDesc() && op.punish.punishDesc.isNotEmpty()) {
                        punish1.showResult(op.punish.punishDesc, false)
                    } else if (!punish1.isAnimatingWithEmptyText()) {
                        punish1.startIdle()
                    }
                    // 移动到对应的页面
                    if (!LiveRoomManager.isOperator()) {
                        punishPanel.switchSide(0, true)
                    }
                } else {
                    if (op.punish.hasPunishDesc() && op.punish.punishDesc.isNotEmpty()) {
                        punish2.showResult(op.punish.punishDesc, false)
                    } else if (!punish2.isAnimatingWithEmptyText()) {
                        punish2.startIdle()
                    }
                    // 移动到对应的页面
                    if (!LiveRoomManager.isOperator()) {
                        punishPanel.switchSide(1, true)
                    }
                }
            } else if (opType === Room.TrueWordOpType.RESET_PUNISH) {
                // Type 0 resets panel1 and any other type resets panel2, matching the mapping used
                // for PUNISH.
                if (op.punish.punishType == 0) {
                    punish1.reset()
                } else {
                    punish2.reset()
                }
            }
        }
    }

    companion object {
        /**
         * Selected tabs get white (-0x1), fake-bold text and the highlighted background;
         * unselected tabs get the other color, drawable and normal weight.
         */
        fun setTabSelected(view: TextView, selected: Boolean) {
            if (selected) {
                view.setTextColor(-0x1)
                view.paint.isFakeBoldText = true
                view.setBackgroundResource(R.drawable.tod_tab_h)
            } else {
                view.setTextColor(0xff5aa6ef.toInt())
                view.paint.isFakeBoldText = false
                view.setBackgroundResource(R.drawable.tod_tab_n)
            }
        }
    }
}
