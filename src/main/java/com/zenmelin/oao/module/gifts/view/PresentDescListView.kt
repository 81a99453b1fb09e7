/*
 * Stacks two PresentDescView rows vertically and fills them from a GiftInfo's extraInfo. setData
 * builds up to three entries in a fixed order (action, progress, info), keeps the first two and
 * binds each to a row. Rows with no entry are made invisible and lose their click listener, and
 * the whole list hides itself when no entry is enabled. The shared action callback is read on each
 * setData call, so it must be assigned before setData for rows to receive it.
 */
package com.zenmelin.oao.module.gifts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.PresentDescData
import com.zenmelin.oao.module.gifts.data.PresentDescType

class PresentDescListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
): LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * Holds the two rows created in init; setData never adds rows, so the number of visible
     * entries is capped at two.
     */
    private val views = mutableListOf<PresentDescView>()
    private val dataList = mutableListOf<PresentDescData>()
    var action: ((View) -> Unit)? = null

    init {
        orientation = LinearLayoutCompat.VERTICAL
        repeat(2) {
            val view = PresentDescView(context)
            view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Rows start hidden until setData binds data to them.
            view.setInvisibleIf(true)
            addView(view)
            views.add(view)
        }
    }

    fun setData(giftInfo: GiftInfo) {
        dataList.clear()
        if (giftInfo.extraInfo.showAction) {
            val bgUrl = giftInfo.extraInfo.actionBgUrl
            val desc = giftInfo.extraInfo.actionDesc
            // Gives "查看" when the action is clickable, or when it isn't but actionUrl is
            // non-empty; otherwise the text is empty, which makes PresentDescView hide its action
            // button.
            val action = if (giftInfo.extraInfo.actionClickable) {
                "查看"
            } else {
                val text = giftInfo.extraInfo.actionUrl
                if (text.isNullOrEmpty()) "" else "查看"
            }
            dataList.add(PresentDescData(bgUrl, desc, PresentDescType.Action, action))
        }
        if (giftInfo.extraInfo.showProgress) {
            val progress = giftInfo.getGiftBonusValue()
            val progressMax = giftInfo.extraInfo.progressMax
            val bgUrl = giftInfo.extraInfo.progressBgUrl
            val desc = giftInfo.extraInfo.progressDesc
            val autoActionText = giftInfo.extraInfo.progressEndTime
            val expT = if (autoActionText.isNullOrEmpty()) {
                ""
            } else {
                "${giftInfo.extraInfo.progressEndTime}结束"
            }
            // For example, progress 5 with max 10 gives "5/10", while 10 or more gives "已完成".
            val progressText = if (progress >= progressMax) {
                "已完成"
            } else {
                "$progress/$progressMax"
            }
            dataList.add(PresentDescData(bgUrl, desc, PresentDescType.Progress, "", expT, progress, progressMax, progressText))
        }
        if (giftInfo.extraInfo.showInfo) {
            val bgUrl = giftInfo.extraInfo.infoBgUrl
            val desc = giftInfo.extraInfo.infoDesc
            val time = giftInfo.extraInfo.infoEndTime
            val expT = "${time}结束"
            // Info's end text goes into the action slot; for the Info type PresentDescView shows
            // that slot in its time view instead of the action button.
            dataList.add(PresentDescData(bgUrl, desc, PresentDescType.Info, expT))
        }
        // With all three flags on, the Info entry is dropped because only the first two entries
        // fit the rows.
        val tempList = dataList.take(2)
        views.filterNotNull().forEachIndexed { index, view ->
            val data = tempList.getOrNull(index)
            view.visibility = if (data != null) View.VISIBLE else View.INVISIBLE
            // Unused rows get a null action so a hidden row keeps no stale click listener.
            view.setAction(if (data == null) null else action)
            if (data != null) {
                // setType must run before setActionText, because setActionText picks its target
                // view from the stored type.
                view.setType(data.type)
                view.setBackground(data.bgUrl)
                view.setDesc(data.desc)
                view.setActionText(data.action)
                val progress = data.progress
                val progressMax = data.progressMax
                view.progressView?.setProgress(0, progress, progressMax, false)
                view.setProgressText(data.progressText)
                view.setProgressTimeText(data.expT)
            }
        }
        // The list hides itself when no entry was enabled at all.
        setInvisibleIf(dataList.isEmpty())
    }
}
