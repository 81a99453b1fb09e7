/*
 * Shows an identity-card dialog listing game players, and its behaviour depends on mode. Mode 0
 * uses FzCardAdapter, where each unpublished row has a button that publishes that player's card
 * after a confirmation dialog. Other modes use CardDisplayAdapter, where a revealed role can be
 * tapped to open the matching card in IslandCardInfoDialog. Mode 2 reveals every role, blocks
 * cancelling, is not fullscreen, hides the description and counts its close button down from ten
 * seconds. Both click paths dismiss this dialog first; the info dialog shows it again on dismiss,
 * and the confirmation's cancel button shows it again.
 */
package app.island.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.GlideImageUtils
import app.model3.GameUser
import app.story.view.GameRoomPresenter
import app.format.getProfileDisplayName
import app.ui2.AlertDialog2

/**
 * 展示身份卡片列表
 */
class IslandCardDisplayDialog(
    context: Context,
    val source: GameRoomPresenter,
    val mode: Int,
    list: List<GameUser>? = null,
    val cards: List<CardInfo>? = null
) : AlertDialog2(context) {

    /**
     * Fixed at construction by mode, before any view exists.
     */
    val adapter: BaseQuickAdapter<GameUser, BaseViewHolder>

    var recyclerView: RecyclerView? = null
    var descView: TextView? = null

    init {
        // Mode 0 gets the publish-button rows. Any other mode gets the card list, with forceReveal
        // set only for mode 2. So mode 1 shows a role only when it is published or the row's
        // isSelf is set.
        adapter = if (mode == 0) {
            FzCardAdapter(list)
        } else {
            CardDisplayAdapter(list, mode == 2)
        }
    }

    /**
     * Only mode 2 gets a cancel label, 关闭 (close), which updateCountdown overwrites with the
     * remaining seconds; other modes return null.
     */
    override fun getDefaultCancelText(): CharSequence? {
        return if (mode == 2) {
            "关闭"
        } else {
            null
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun getDefaultOkText(): CharSequence? = null

    override fun getDefaultTitle(): CharSequence = "身份卡片"

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_island_card_display

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The list is wired here because the adapter was created in init, before the content view
        // existed.
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            it.setHasFixedSize(true)
        }
        descView = view.findViewById(R.id.descView)

        // 模式为 2 时不显示描述文案
        descView?.setVisibleIf(mode != 2)

        // 过滤有效卡片
        val cards = this.cards?.filter { !it.desc.isNullOrEmpty() }

        // 清空底部布局
        bottomLayout?.removeAllViews()
        if (mode != 2) {
            cards?.isEmpty()
        }
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // 模式为 2 时，不允许点击外部消失
        if (mode == 2) {
            // Back presses are blocked too, not only outside touches.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        } else {
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun isFullWidth(): Boolean = false

    /**
     * Mode 2 keeps normal size, and every other mode fills the screen; no mode is forced to full
     * width.
     */
    override fun isFullscreen(): Boolean = mode != 2

    override fun initData() {
        if (mode == 2) {
            // 模式为 2 时倒计时
            startCountdown(10)
        }
    }

    /**
     * Clicks are debounced, and a position with no item is ignored. roleView clicks are registered
     * only by CardDisplayAdapter rows with a revealed role. btn_open clicks are registered only by
     * unpublished FzCardAdapter rows.
     */
    override fun bindListeners() {
        adapter.setChildClickDebounced { adapter, view, position ->
            val item = this.adapter.getItem(position)
            if (item == null) {
                return@setChildClickDebounced
            }
            when (view.id) {
                R.id.roleView -> {
                    // 查看身份卡
                    val card = this.cards?.firstOrNull { it.name == item.note }
                    // A card matches when its name equals the row's note. With no match nothing
                    // happens, and this dialog stays open.
                    if (card == null) {
                        return@setChildClickDebounced
                    }
                    // This dialog hides while the card info is shown and reappears through the
                    // info dialog's dismiss listener.
                    dismiss()
                    IslandCardInfoDialog(
                        context,
                        listOf(card),
                        true
                    ).apply {
                        dismissListener = DialogInterface.OnDismissListener {
                            this@IslandCardDisplayDialog.show()
                        }
                    }.show()
                }

                R.id.btn_open -> {
                    // 公开身份卡
                    if (item.flagged) {
                        return@setChildClickDebounced
                    }
                    // Already published rows were ignored above. This dialog hides during
                    // confirmation, and the cancel button shows it again. Confirming hands the
                    // item, adapter, position and this dialog to ConfirmClickListener.
                    dismiss()
                    val dialog = DialogUtils.createAlertDialog(
                        context,
                        false,
                        "提示",
                        "是否确认公开该玩家卡片，公开后该玩家卡片所有人可见",
                        "确认公开",
                        "取消",
                        ConfirmClickListener(item, adapter, position, this, this),
                        DialogInterface.OnClickListener { _, _ -> this@IslandCardDisplayDialog.show() }
                    )
                    // Left-aligns the confirmation message when the alert's layout has a desc
                    // view.
                    dialog.findViewById<TextView>(R.id.desc)?.gravity = Gravity.START
                }
            }
        }
    }

    override fun updateCountdown(second: Int) {
        // Writes the remaining seconds into the close label; for example, 7 gives 关闭（7S）. Does
        // nothing when cancelButton is null.
        cancelButton?.text = "关闭（${second}S）"
    }

    class FzCardAdapter(list: List<GameUser>?) :
        BaseQuickAdapter<GameUser, BaseViewHolder>(R.layout.item_island_card_display_fz, list) {

        override fun convert(helper: BaseViewHolder, item: GameUser) {
            // Row numbers start at 2, so adapter position 0 is labelled 2.
            helper.setText(R.id.numView, "${helper.adapterPosition + 2}")
            val imageView = helper.getView<ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(mContext, item.avatar, imageView)

            // Names longer than three characters are cut to three plus two dots, so ABCDE becomes
            // ABC..; a null display name becomes empty.
            var name = getProfileDisplayName(item)?.toString() ?: ""
            if (name.length > 3) {
                name = "${name.take(3)}.."
            }
            helper.setText(R.id.nameView, name)
            helper.setText(R.id.roleView, item.note)
            // The role label shows only for a non-empty note and is otherwise removed from layout.
            helper.setGone(R.id.roleView, !item.note.isNullOrEmpty())
            // Published rows get 已公开 (published), another text colour and no click registration,
            // so they cannot be published twice. Other rows get 公开 (publish) and a registered
            // click.
            if (item.flagged) {
                // 已公开
                helper.setText(R.id.btn_open, "已公开")
                helper.setTextColor(R.id.btn_open, -0x6d6d6e)
            } else {
                helper.setText(R.id.btn_open, "公开")
                helper.setTextColor(R.id.btn_open, -0x1)
                helper.addOnClickListener(R.id.btn_open)
            }
        }
    }

    /**
     * 身份卡片列表
     */
    class CardDisplayAdapter(list: List<GameUser>?, val forceReveal: Boolean) :
        BaseQuickAdapter<GameUser, BaseViewHolder>(R.layout.item_island_card_display, list) {

        override fun convert(helper: BaseViewHolder, item: GameUser) {
            // Same numbering as FzCardAdapter: position 0 shows 2.
            helper.setText(R.id.numView, "${helper.adapterPosition + 2}")
            val imageView = helper.getView<ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(mContext, item.avatar, imageView)

            // Names longer than five characters are cut to five plus three dots, so ABCDEFG
            // becomes ABCDE....
            var name = getProfileDisplayName(item) ?: ""
            if (name.length > 5) {
                name = "${name.take(5)}..."
            }
            helper.setText(R.id.nameView, name)

            // A role is shown when it is published with a non-empty note, when forceReveal is set,
            // or when isSelf is set. Example: in mode 1, another player's set but unpublished note
            // gives the 未公开 (not public) label with no click.
            val showCard = (!item.note.isNullOrEmpty() && item.flagged) ||
                    forceReveal || item.isSelf
            if (showCard) {
                helper.setText(R.id.roleView, item.note)
                // With an empty note the label is made invisible but keeps its space, unlike the
                // gone state used in FzCardAdapter.
                helper.setVisible(R.id.roleView, !item.note.isNullOrEmpty())
                helper.setBackgroundRes(R.id.roleView, R.drawable.ui_btn_gongkai)
                helper.setTextColor(R.id.roleView, -0xbf2d93)
                // Only revealed roles register a click, which bindListeners turns into the card
                // info dialog.
                helper.addOnClickListener(R.id.roleView)
            } else {
                helper.setText(R.id.roleView, "未公开")
                helper.setVisible(R.id.roleView, !item.note.isNullOrEmpty())
                helper.setBackgroundRes(R.id.roleView, R.drawable.ui_btn_weigongkai)
                helper.setTextColor(R.id.roleView, -0x6d6d6e)
            }
        }
    }

}
