/*
 * Shows role cards with adjustable counts and sends the list to the room presenter once the total
 * equals requiredCount. setCustomMode switches between the default list and a list of copies,
 * rebuilding rows through addCardView and pointing currentCards at the list shown, so sumAmounts
 * reads the visible mode. onContentReady enters default mode, which needs the views found in
 * onViewCreated. Each row's amount listener keeps the total at or under 15 and blocks zeroing a
 * kind when fewer than three kinds are above zero.
 */
package app.island.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import views.setTintColor
import app.game.story3.TypingWatcher
import app.story.view.GameRoomPresenter
import app.ui2.AlertDialog2
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.widget.AmountSelectView
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.UITextView

class IslandCardPostDialog(
    context: Context,
    val callback: GameRoomPresenter?,
    val requiredCount: Int,
    val allowCustom: Boolean,
    val initialCards: MutableList<CardInfo>? = null
) : AlertDialog2(context, null, -1) {

    /**
     * Set once in onViewCreated to requiredCount.
     */
    var requiredCountView: TextView? = null
    /**
     * Shows sumAmounts(), refreshed by updateTotalView.
     */
    var selectedTotalView: TextView? = null
    /**
     * Its start margin is 40dp in custom mode and 0 in default mode, reset as each row is added.
     */
    var labelView: View? = null

    var cardListLayout: ViewGroup? = null

    /**
     * Created in onViewCreated and detached in onDismiss; nothing else here uses it.
     */
    var countdownTimer: TypingWatcher? = null

    /**
     * defaultCards in default mode, customCards in custom mode; null gives a total of 0.
     */
    var currentCards: List<CardInfo>? = null

    private var customMode = false
    /**
     * Rebuilt as fresh copies on each entry to custom mode.
     */
    var customCards: ArrayList<CardInfo>? = null
    /**
     * Same reference as initialCards, so count edits made in default mode change the caller's
     * CardInfo objects.
     */
    val defaultCards = initialCards

    /**
     * Called on a custom-mode name click with the custom list, that row's card and its row index;
     * not assigned here, so such clicks do nothing until a caller sets it.
     */
    var onConfirm: ((List<CardInfo>, CardInfo, Int) -> Unit)? = null

    /**
     * Sums count over the shown list, e.g. counts 3, 2 and 1 give 6.
     */
    fun sumAmounts(): Int {
        return currentCards?.sumOf { it.count } ?: 0
    }

    fun updateTotalView() {
        val totalAmount = sumAmounts()
        selectedTotalView?.text = totalAmount.toString()
    }

    /**
     * A total that does not match, e.g. required 6 and total 5, shows a toast and keeps the dialog
     * open. The dialog is not dismissed here after sending.
     */
    override fun onOkClick(view: View) {
        val totalAmount = sumAmounts()
        if (requiredCount != totalAmount) {
            ToastUtil.showToastIfReady("请调整至身份卡片数量与参与人数匹配")
            return
        }
        // Picks the list of the current mode and returns silently if it is null.
        val cards = (if (customMode) customCards else defaultCards) ?: return
        TrackingReporter.reportType(67)
        callback?.showCards(cards)
    }

    /**
     * In custom mode, cancel acts as back and rebuilds the default list. Otherwise
     * callback.isLoading() tells the room the dealing is cancelled, and the dialog closes either
     * way, also with a null callback.
     */
    override fun onCancelClick(view: View) {
        if (customMode) {
            setCustomMode(false)
        } else {
            callback?.isLoading()
            dismiss()
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        countdownTimer = TypingWatcher(4, null)
        labelView = findViewById(R.id.label)

        requiredCountView = findViewById(R.id.text01)
        selectedTotalView = findViewById(R.id.text02)
        cardListLayout = findViewById(R.id.content_layout)

        requiredCountView?.text = requiredCount.toString()
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Back and outside touches cannot close it, so it ends through dismiss calls such as the
        // one in onCancelClick.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onContentReady() {
        // Builds the default rows once the base dialog's content is ready.
        setCustomMode(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        countdownTimer?.detach()
    }

    /**
     * Inflates one row into cardListLayout and binds it to card. The listener writes card.count
     * directly, so the row and currentCards share the object. customMode must be set before the
     * call, since the row style depends on it.
     */
    fun addCardView(card: CardInfo) {
        val child = LayoutInflater.from(context).inflate(R.layout.layout_island_widget_role_card_item_defined, cardListLayout, false)
        cardListLayout?.addView(child, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        child.minimumHeight = dpToPx(45)
        val nameView = child.findViewById<UIRoundTextView>(R.id.nameView)
        if (customMode) {
            nameView.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
            nameView.setIsRadiusAdjustBounds(true)
            // Row index is the child count after adding, minus one; e.g. the third row gets 2.
            // Rows are added in list order after removeAllViews, so it matches the card's position
            // in customCards.
            nameView.tag = ((cardListLayout?.childCount ?: 0) - 1).toString()
            nameView.minWidth = dpToPx(110)
            nameView.minHeight = dpToPx(27)
            nameView.gravity = Gravity.CENTER
            nameView.setClickDebouncedDelay(100L) {
                val customCards1 = customCards ?: return@setClickDebouncedDelay
                val onConfirm1 = onConfirm ?: return@setClickDebouncedDelay
                // Falls back to -1 if the tag does not parse.
                val parseInt = nameView.tag.toString().toIntOrNull() ?: -1
                onConfirm1(customCards1, card, parseInt)
            }
            labelView?.let {
                val params = it.layoutParams as? ViewGroup.MarginLayoutParams
                params?.marginStart = dpToPx(40)
                labelView?.layoutParams = params
            }
        } else {
            nameView.setRoundButtonBackgroundColor(Color.TRANSPARENT)
            nameView.setIsRadiusAdjustBounds(false)
            nameView.minWidth = 0
            // In default mode the name is plain text with no click action.
            nameView.setOnClickListener(null)
            labelView?.let {
                val params = it.layoutParams as? ViewGroup.MarginLayoutParams
                params?.marginStart = dpToPx(0)
                labelView?.layoutParams = params
            }
        }
        val amountView = child.findViewById<AmountSelectView>(R.id.amountView)
        nameView.text = card.name
        amountView.setSelectAmount(card.count)
        amountView.setOnValueChangeListener { num ->
            if (card.count != num) {
                val totalAmount = sumAmounts()
                // E.g. total 10 with this card going from 3 to 5 gives 12.
                val newTotalAmount = totalAmount - card.count + num
                if (num == 0) {
                    // At least two kinds of cards must stay selected
                    val selectedCount = currentCards?.count { it.count > 0 } ?: 0
                    // With two kinds above zero, remaining is 1, so the change is refused. The
                    // view goes back to card.count, which keeps its old value.
                    val remaining = selectedCount - 1
                    if (remaining < 2) {
                        amountView.setSelectAmount(card.count)
                        ToastUtil.showToastIfReady("身份数量不能少于2个")
                        return@setOnValueChangeListener
                    }
                }
                // With a total of 14 and this card going from 2 to 4, the new total is 16, so the
                // change is refused and the view is reset to 2.
                if (newTotalAmount <= 15) {
                    card.count = num
                    updateTotalView()
                } else {
                    amountView.setSelectAmount(card.count)
                    ToastUtil.showToastIfReady("卡片总数不能超过15个")
                }
            }
        }
    }

    /**
     * Called from onContentReady, from the custom button and from cancel in custom mode. It
     * rebuilds the bottom area, rows, currentCards, the total and the title and cancel labels.
     */
    fun setCustomMode(custom: Boolean) {
        customMode = custom
        val defaultCards = defaultCards
        if (!custom) {
            // Cleared first so that repeated calls do not stack custom buttons.
            bottomLayout?.removeAllViews()
            // Without allowCustom, the bottom area stays empty and custom mode cannot be reached.
            if (allowCustom) {
                val uiTextView = UITextView(context)
                uiTextView.setTintColor(R.drawable.icon_zidinyi, true)
                uiTextView.text = "自定义"
                uiTextView.textSize = 16f
                uiTextView.setTextColor(Color.WHITE)
                uiTextView.compoundDrawablePadding = dpToPx(2)
                bottomLayout?.addView(uiTextView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                })
                val params = bottomLayout?.layoutParams as? ViewGroup.MarginLayoutParams
                params?.topMargin = dpToPx(16)
                bottomLayout?.layoutParams = params
                uiTextView.setClickDebouncedDelay(100L) {
                    setCustomMode(true)
                }
            }

            cardListLayout?.removeAllViews()
            // Rows reuse the defaultCards objects, so counts set earlier in default mode show
            // again.
            defaultCards?.forEach { addCardView(it) }
            currentCards = defaultCards
            updateTotalView()
            cancelButton?.text = "取消"
            titleView?.text = "发放卡片"
        } else {
            // Margin returns to 0 because the custom button is removed.
            val params = bottomLayout?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = 0
            bottomLayout?.layoutParams = params
            bottomLayout?.removeAllViews()
            cardListLayout?.removeAllViews()
            // Custom mode edits copies so the default cards stay untouched
            val newArr = defaultCards?.map { it.copy() } as? ArrayList<CardInfo>
            newArr?.forEach { addCardView(it) }
            // Each entry copies again, so going back and returning discards earlier custom counts.
            customCards = newArr
            currentCards = newArr
            updateTotalView()
            cancelButton?.text = "返回"
            titleView?.text = "自定义卡片"
        }
    }

    /**
     * This layout must hold the label, text01, text02 and content_layout ids that onViewCreated
     * looks up.
     */
    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_island_post_card
    }

    override fun getDefaultTitle(): CharSequence? {
        return "发放卡片"
    }

    override fun getDefaultCancelText(): CharSequence? {
        return "取消"
    }

    override fun getDefaultOkText(): CharSequence? {
        return "确认发放"
    }

}
