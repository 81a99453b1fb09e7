/*
 * Builds a panel, added to the anchor view, with a horizontal list of game entries, a detail area
 * and a play button. Tapping the add entry opens a name dialog. Tapping any other entry marks it
 * status 1 and shows it. selectItem marks an entry status 2 and shows it. showItem records the
 * shown position in selectedIndex, and the play button sends that index to the room, but only for
 * operators and only when it differs from focusIndex.
 */
package app.mirario

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogDismissListener
import app.dialog.DialogShowListener
import app.image.transform.GlideApp
import app.live.room.LiveRoomManager
import app.util2.ToastUtil
import app.ui.ViewTintHelper
import com.zenmelin.oao.ktx.dpToPxFloat
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room
import com.torreria.uix.UIRoundTextView
import java.io.File

/**
 * Each construction adds one more child to anchorView.
 */
@SuppressLint("ClickableViewAccessibility")
class TruthOrDarePanel(anchorView: ViewGroup) {
    companion object {
        /**
         * Operator check shared by the play button and the title's edit icon.
         */
        fun hasPermission(): Boolean {
            return LiveRoomManager.isOperator()
        }

        const val DEFAULT_INDEX = 0
    }

    val context = anchorView.context
    val adapter = GameAdapter()

    val rootView: View
    private val titleView: TextView
    private val contentView: TextView
    val playButton: TextView

    /**
     * Position last passed to showItem, or -1 before any; the play button sends it as the game
     * index.
     */
    private var selectedIndex = -1
    /**
     * Set before selectItem's bounds check, so it changes even when that call is ignored.
     */
    var focusIndex = -1

    var editDialog: InputDialog? = null
    var pending = false
    var customEdit = false

    init {
        // Inflated without attaching, then added explicitly as the anchor's last child.
        val view = LayoutInflater.from(context).inflate(R.layout.layer_game_truth_or_dare, anchorView, false).apply {
            anchorView.addView(this)
        }

        rootView = view
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.game_recycler_view)
        titleView = rootView.findViewById(R.id.game_title_view)
        contentView = rootView.findViewById(R.id.game_text_view)
        playButton = rootView.findViewById(R.id.btn_play)

        recyclerView.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter

        // Taps within 350 ms are debounced, and a null item ends the handler. The add entry opens
        // the dialog in custom mode with no item; any other entry becomes the status-1 pick and is
        // shown.
        adapter.setItemClickDebouncedDelay(350) { _, _, position ->
            val i = position
            val item = adapter.getItem(i) as GameItem? ?: return@setItemClickDebouncedDelay
            if (item.add) {
                showEditDialog(i, null, true)
            } else {
                adapter.setSelection(i, 1)
                showItem(i, item)
            }
        }

        playButton.setClickDebouncedDelay(350) {
            if (!hasPermission()) {
                ToastUtil.showToastIfReady("无权限")
            } else {
                // Nothing is sent when the shown entry is the one selectItem last chose. For
                // example, selectItem(3) sets both indices to 3; play sends index 5 only after the
                // user taps entry 5. At start both indices are -1, so play does nothing.
                if (focusIndex == selectedIndex) return@setClickDebouncedDelay

                // Only the room number, the game type and a game holding the index are set.
                val op = Room.CTrueWordOp.newBuilder().setRoomNo(TrueWordOps.currentRoomNo())
                    .setGameType(TrueWordOps.currentGameType())
                    .setOpType(Room.TrueWordOpType.PLAY_GAME)
                    .setCustomGame(Defined.TrueWordGame.newBuilder().setGameIndex(selectedIndex).build()).build()
                NettyFacade.sendWithoutResult(op)
            }
        }

        // Lets long content scroll inside the text view.
        contentView.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * Ignored for a negative index or a list of three items or fewer, for example itemCount 3.
     * Otherwise the entry becomes the status-2 row and showItem runs, even if the row already had
     * status 2.
     */
    fun selectItem(index: Int) {
        focusIndex = index
        if (index < 0 || adapter.itemCount <= 3) {
            return
        }

        adapter.setSelection(index, 2)

        val item = adapter.getItem(index)
        if (item != null) {
            showItem(index, item)
        }
    }

    /**
     * A still-showing dialog is dismissed before a new one is built.
     */
    fun showEditDialog(position: Int, item: GameItem?, isCustom: Boolean) {
        editDialog?.let {
            if (it.isShowing) {
                it.dialog.dismiss()
            }
        }

        editDialog = InputDialog(context).apply {
            if (isShowing) {
                return@apply
            }

            customEdit = isCustom

            val editText = this.inputView
            editText.hint = "请输入游戏名称"
            // Custom mode starts empty; otherwise the item's title is prefilled with the cursor
            // placed after it.
            val content = if (isCustom) "" else item?.title
            editText.setText(content)
            if (!content.isNullOrEmpty()) {
                editText.setSelection(content.length)
            }

            limitLength(5)

            // The typed name is handled by TitleInputCallback, which receives the mode, this
            // panel, the position and the item.
            this.sendButton.setClickDebounced(
                InputConfirmClick(TitleInputCallback(isCustom, this@TruthOrDarePanel, position, item), this)
            )
            this.dialog.setOnDismissListener(DialogDismissListener(this, 3))
            this.dialog.setOnShowListener(DialogShowListener(this@apply, 1))
            this.dialog.show()
        }
    }

    /**
     * Fills the detail area from the item and rebinds the title and content clicks to that item,
     * replacing the earlier listeners. The play button is visible only when both title and content
     * are non-blank; title "A" with content " " hides it. Status 2 disables the button, and any
     * other status enables it.
     */
    fun showItem(position: Int, item: GameItem) {
        val title = item.title
        titleView.text = title
        val content = item.content
        contentView.text = content
        val status = item.showStatus
        val readyPlay = item.title.isNotBlank() && item.content.isNotBlank()
        playButton.apply {
            if (readyPlay) {
                setVisibleIf(true)

                when (status) {
                    2 -> {
                        setBackgroundResource(R.drawable.tod_btn_play_n)
                        text = "正在玩"
                        setTextColor(0xFF5AA5EF.toInt())
                        isEnabled = false
                    }

                    else -> {
                        setBackgroundResource(R.drawable.tod_btn_play)
                        text = "玩这个"
                        setTextColor(0xFFC47337.toInt())
                        isEnabled = true
                    }
                }
            } else {
                setVisibleIf(false)
            }
        }

        // Only operators see the edit icon, and only on non-system items; resource 0 removes the
        // icon.
        val endResId = when {
            item.sys -> 0
            hasPermission() -> R.drawable.tod_icon_bianji
            else -> 0
        }
        ViewTintHelper.setEndDrawable(titleView, endResId, true)
        selectedIndex = position

        titleView.setClickDebounced(ItemEditClick(item, this@TruthOrDarePanel, position))
        contentView.setClickDebounced(InputDialogClick(item, this@TruthOrDarePanel, position))
    }

    /**
     * Styles each row by the add flag first, then by showStatus 1, 2 or any other value.
     */
    class GameAdapter : BaseQuickAdapter<GameItem, BaseViewHolder>(R.layout.item_game_truth_or_dare) {
        companion object {
            /**
             * Returns early when there is no view, no context, or a finishing or destroyed
             * activity, because Glide rejects loads for a destroyed activity. The transparent
             * drawable serves as placeholder, error and fallback image, so a reused row shows
             * nothing instead of its old image while loading, on failure, or for a null model.
             */
            private fun ImageView?.load(model: Any?) {
                val drawable = ColorDrawable(android.graphics.Color.TRANSPARENT)
                if (this == null) {
                    return
                }
                val context = this.context ?: return
                // Skip loading when the hosting activity is already gone
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return
                }
                val request = GlideApp.with(this)
                val builder = when (model) {
                    is String -> request.load(model)
                    is Int -> request.load(model)
                    is Uri -> request.load(model)
                    is File -> request.load(model)
                    is Drawable -> request.load(model)
                    is Bitmap -> request.load(model)
                    is ByteArray -> request.load(model)
                    else -> request.load(model)
                }
                builder.apply(RequestOptions().error(drawable).fallback(drawable).placeholder(drawable)).into(this)
            }
        }

        /**
         * The add entry always uses fixed art and a fixed label. Other rows show imageRs only for
         * system items and a fixed icon otherwise. A non-system item with an empty title gets the
         * fixed label. Only status 2 shows the ring.
         */
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val textView = holder.getView<UIRoundTextView>(R.id.textView)
            val imageView = holder.getView<ImageView>(R.id.imageView)

            when {
                item.add -> {
                    holder.setVisible(R.id.ring, false)
                    holder.setImageResource(R.id.bgImageView, R.drawable.tod_bg_01)
                    holder.setImageResource(R.id.imageView, R.drawable.tod_icon_ad)

                    holder.setText(R.id.textView, "自定义")
                    textView.setTextColor(0xFFFFFFFF.toInt())
                    textView.setRoundButtonStroke(0, null)
                    textView.setRoundButtonBackgroundColor(0xFF60B5FF.toInt())
                }

                item.showStatus == 1 -> {
                    holder.setVisible(R.id.ring, false)
                    holder.setImageResource(R.id.bgImageView, R.drawable.tod_bg_02)
                    if (item.sys) {
                        imageView.load(item.imageRs)
                    } else {
                        imageView.setImageResource(R.drawable.tod_icon_zidingyi)
                    }
                    holder.setText(R.id.textView, if (item.sys || item.title.isNotEmpty()) item.title else "自定义")
                    textView.setTextColor(0xFFFFFFFF.toInt())
                    textView.setRoundButtonStroke(dpToPxFloat(1.33f).toInt(), ColorStateList.valueOf(0xFFFFFFFF.toInt()))
                    textView.setRoundButtonBackgroundColor(0xFF4C4CFF.toInt())
                }

                item.showStatus == 2 -> {
                    holder.setVisible(R.id.ring, true)
                    holder.setImageResource(R.id.bgImageView, R.drawable.tod_bg_03)
                    if (item.sys) {
                        imageView.load(item.imageRs)
                    } else {
                        imageView.setImageResource(R.drawable.tod_icon_zidingyi)
                    }
                    holder.setText(R.id.textView, if (item.sys || item.title.isNotEmpty()) item.title else "自定义")
                    textView.setTextColor(0xFFC47337.toInt())
                    textView.setRoundButtonStroke(dpToPxFloat(1.33f).toInt(), ColorStateList.valueOf(0xFFFFFFFF.toInt()))
                    textView.setRoundButtonBackgroundColor(0xFFFFD57E.toInt())
                }

                else -> {
                    holder.setVisible(R.id.ring, false)
                    holder.setImageResource(R.id.bgImageView, R.drawable.tod_bg_01)
                    if (item.sys) {
                        imageView.load(item.imageRs)
                    } else {
                        imageView.setImageResource(R.drawable.tod_icon_zidingyi)
                    }
                    holder.setText(R.id.textView, if (item.sys || item.title.isNotEmpty()) item.title else "自定义")
                    textView.setTextColor(0xFFFFFFFF.toInt())
                    textView.setRoundButtonStroke(0, null)
                    textView.setRoundButtonBackgroundColor(0xFF60B5FF.toInt())
                }
            }
        }

        /**
         * Add entries never take a status, and setting a status the row already has changes
         * nothing. Status values other than 1 and 2 are ignored.
         */
        fun setSelection(index: Int, status: Int) {
            val item = getItem(index) ?: return
            if (item.add || item.showStatus == status) {
                return
            }

            when (status) {
                1 -> {
                    // The first row found with status 1 is another row, because of the early
                    // return, and is reset to 0.
                    val currentFocusIndex = data.indexOfFirst { it.showStatus == 1 }
                    if (currentFocusIndex != -1) {
                        getItem(currentFocusIndex)?.showStatus = 0
                        notifyItemChanged(currentFocusIndex)
                    }

                    // A running row keeps status 2 when tapped, but the old status-1 row is still
                    // cleared. For example, if row 4 is 2 and row 1 is 1, tapping row 4 leaves it
                    // at 2 and resets row 1 to 0.
                    if (item.showStatus != 2) {
                        item.showStatus = status
                        notifyItemChanged(index)
                    }
                }

                2 -> {
                    // Only the first row found with status 2 is demoted before this row takes
                    // status 2.
                    val currentRunningIndex = data.indexOfFirst { it.showStatus == 2 }
                    if (currentRunningIndex != -1) {
                        getItem(currentRunningIndex)?.showStatus = 0
                        notifyItemChanged(currentRunningIndex)
                    }

                    item.showStatus = status
                    notifyItemChanged(index)
                }

                else -> {
                }
            }

        }
    }
}
