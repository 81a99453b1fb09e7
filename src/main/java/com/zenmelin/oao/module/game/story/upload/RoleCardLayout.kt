/*
 * Shows a list of role cards, one inflated row per CardInfo holding its name and an amount
 * selector, plus two colored totals: the number of roles, which is the list size, and the number
 * of cards, which is the sum of every card's count. setCardList rebuilds all rows and then
 * refreshes both totals, which read the shared cards field. Each selector gets a
 * CardAmountChangeAction built from this layout, its card and the selector. The edit button
 * forwards debounced clicks to the editAction callback, which the caller sets.
 */
package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.AmountSelectView

import app.quiz.CardAmountChangeAction

class RoleCardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * findViewById returns null when the inflated layout lacks an id, so these views are nullable
     * and every use checks them first.
     */
    private val roleCountView: TextView?
    private val cardCountView: TextView?
    val contentLayout: ViewGroup?

    var editAction: ((View) -> Unit)? = null
    /**
     * Backing list for both totals; null and empty both give zero.
     */
    var cards: List<CardInfo>? = null
    var changed = false

    init {
        inflate(context, R.layout.layout_island_widget_role_card, this)
        val editView = findViewById<TextView>(R.id.btn_edit)
        roleCountView = findViewById(R.id.tv_total_role)
        cardCountView = findViewById(R.id.tv_total_card)
        contentLayout = findViewById(R.id.content_layout)
        editView?.let {
            it.setClickDebouncedDelay(100L) { view ->
                editAction?.invoke(view)
            }
        }
    }

    /**
     * Clears cards and resets changed before removing the old rows, so the refresh midway shows 0
     * and 0. It then stores the new list, adds one row per card with match-parent width,
     * wrap-content height and a 45 dp minimum height, and refreshes the totals again. Passing null
     * leaves the content empty with both totals at zero.
     */
    fun setCardList(cards: List<CardInfo>?) {
        this.cards = null
        this.changed = false

        contentLayout?.run {
            removeAllViews()
            updateCardCountText()
            updateRoleCountText()
        }

        this.cards = cards

        if (this.cards != null) {
            for (card in cards!!) {
                LayoutInflater.from(context).inflate(R.layout.layout_island_widget_role_card_item, null).let {
                    contentLayout?.addView(it, ViewGroup.LayoutParams(-1, -2))
                    it.minimumHeight = dpToPx(45)
                    val nameView = it.findViewById<TextView>(R.id.nameView)
                    val amountView = it.findViewById<AmountSelectView>(R.id.amountView)
                    nameView.text = card.name
                    amountView.setSelectAmount(card.count)
                    amountView.setOnValueChangeListener(CardAmountChangeAction(this, card, amountView))
                }
            }
        }

        updateCardCountText()
        updateRoleCountText()
    }

    fun isCardListEmpty(): Boolean {
        return cards == null || cards!!.isEmpty()
    }

    fun getCardCount(): Int {
        var count = 0
        // Sums the per-card counts: cards with counts 2 and 3 give 5.
        cards?.forEach { count += it.count }
        return count
    }

    /**
     * Counts entries, not amounts: the same two cards give 2.
     */
    fun getRoleCount() = cards?.size ?: 0

    fun updateCardCountText() {
        cardCountView ?: return
        // SpanUtils rebuilds the text from scratch, the color applies to the number appended just
        // before it, and create() sets the result on the view.
        SpanUtils.with(cardCountView).apply {
            append("")
            append(getCardCount().toString())
            // 0xFF40D26D
            setForegroundColor(-12529043)
        }.create()
    }

    fun updateRoleCountText() {
        roleCountView ?: return
        SpanUtils.with(roleCountView).apply {
            append("")
            append(getRoleCount().toString())
            // 0xFF40D26D
            setForegroundColor(-12529043)
        }.create()
    }
}
