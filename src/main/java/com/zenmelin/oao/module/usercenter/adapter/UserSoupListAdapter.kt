/*
 * Binds a user's soup list with one layout per pricing mode, default or pay. Constructor flags
 * choose tag display over audit status, allow sharing, and hide the timestamp. The mutable tabType
 * and shareEnabled fields are read on every bind, so changing them takes effect once rows are
 * rebound.
 */
package com.zenmelin.oao.module.usercenter.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.widget.ScriptTagLayout
import app.game.story3.ScriptPurchaseHelper
import app.model4.PricingMode
import app.util2.TimeUtils
import java.util.Date

/**
 * tagMode shows script tags and keeps the audit status hidden. canShare must combine with
 * shareEnabled and an approved audit state before the share button appears.
 */
class UserSoupListAdapter(val tagMode: Boolean, val canShare: Boolean, val hideTimeStamp: Boolean) : BaseMultiItemQuickAdapter<StoryListResponse, BaseViewHolder>(null) {

    init {
        addItemType(PricingMode.DEFAULT.code, R.layout.layout_item_user_soup_list)
        addItemType(PricingMode.PAY.code, R.layout.layout_item_user_pay_soup_list)
    }

    /**
     * Tab "2" hides the bottom and tag layouts. Any other value shows them.
     */
    var tabType = "0"
    var shareEnabled = true

    override fun convert(holder: BaseViewHolder, item: StoryListResponse) {
        // In this library setGone's flag means visible. Any tabType other than "2" shows both
        // layouts, and "2" removes them.
        holder.setGone(R.id.bottomLayout, tabType != "2")
        holder.setGone(R.id.tagLayout, tabType != "2")
        holder.setGone(R.id.time_stamp, hideTimeStamp)
        // Sharing needs audit state 1 or 2 plus both flags. setVisible hides with INVISIBLE, so
        // the share slot keeps its space.
        val showShareBtn = canShare && (item.auditState == 1 || item.auditState == 2) && shareEnabled
        holder.setVisible(R.id.share, showShareBtn)
        val timeStamp = item.createTime
        holder.setText(R.id.time_stamp, TimeUtils.formatSmart(Date(timeStamp)))
        val status = holder.getView<TextView>(R.id.status)
        // The status is reset on every bind because holders are recycled, and only a matching
        // audit state shows it again.
        status.visibility = View.INVISIBLE
        if (!tagMode) {
            val scType = item.scType
            val state = item.auditState
            // States 1 or 2 are passed, and an scType of 1 shows empty text. State 3 is rejected.
            // State 4 is pending, with a review estimate that depends on scType. State 5 is under
            // re-review. Any other state yields null and keeps the status hidden. The colors are
            // signed ARGB ints.
            val statusPair = when {
                state == 1 || state == 2 -> Pair(
                    if (scType == 1) "" else "审核通过",
                    -12933796,
                )
                state == 3 -> Pair(
                    if (scType == 1) "未通过审核" else "未通过审核，可选择移至自用汤使用",
                    -3134401,
                )
                state == 4 -> Pair(
                    if (scType == 1) "待审核（预计5-7个工作日）" else "待审核（预计2-3个工作日）",
                    -6710887,
                )
                state == 5 -> Pair("重审中", -6710887)
                else -> null
            }
            if (statusPair == null) {
                status.visibility = View.INVISIBLE
            } else {
                status.setTextColor(statusPair.second)
                status.text = statusPair.first
                status.visibility = View.VISIBLE
            }
        } else {
            status.visibility = View.INVISIBLE
        }
        if (tagMode) {
            holder.getView<ScriptTagLayout>(R.id.tagLayout).setTagIds(item.difficulty, false, item.tags)
        }
        // Only the DEFAULT and PAY codes bind a title and description. Any other scType leaves
        // those views untouched by this bind.
        val scType = item.scType
        if (scType == PricingMode.DEFAULT.code) {
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.desc, item.question)
            CardViewHelper.bindCardState(item.questionCard, stateView = holder.getView(R.id.backgroundView), textView = holder.getView(R.id.desc))
        } else if (scType == PricingMode.PAY.code) {
            val titleView = holder.getView<TextView>(R.id.title)
            // For pay items the title is drawn with price text, and the description goes through
            // MixtureTextView. The card state is then bound against that view's inner textView
            // instead of the holder's desc view.
            ScriptPurchaseHelper.drawPriceText(titleView, item.title, false, item.scType,
                item.recommend)
            val descTextView = holder.getView<MixtureTextView>(R.id.desc)
            descTextView.bindContent(item.avatar, item.question, item.urlCount)
            CardViewHelper.bindCardState(item.questionCard, stateView = holder.getView(R.id.backgroundView), textView = descTextView.textView)
        }
        // Taps on more, content and share are routed to the adapter's child-click listener.
        holder.addOnClickListener(R.id.more, R.id.content, R.id.share)
    }

}
