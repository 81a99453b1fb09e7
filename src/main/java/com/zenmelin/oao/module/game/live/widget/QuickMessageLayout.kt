/*
 * Shows a horizontal, scrollable strip of short text messages, plus a toggle button that slides
 * the strip away or brings it back. setItems copies the given list into the adapter. A tapped
 * row's text goes to itemClickAction, with taps throttled to one per second. The expanded flag
 * holds the toggle state and decides which animation the next button press runs.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import app.callback.BlacklistCallback

class QuickMessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val adapter = MessageAdapter()
    var expanded: Boolean = true
    val messageView: RecyclerView
    val expandButton: ImageView

    /**
     * Receives the tapped message string; while null, taps do nothing.
     */
    var itemClickAction: BlacklistCallback<String>? = null

    init {
        inflate(context, R.layout.layout_quick_message, this)

        messageView = findViewById(R.id.quick_message_view)
        expandButton = findViewById(R.id.btn_expand_quick_message)

        messageView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        messageView.adapter = adapter

        adapter.setItemClickDebouncedDelay(throttleDelay = 1_000L) { _, _, position ->
            val item = adapter.getItem(position)
            // The null check keeps a position with no item behind it from reaching the callback.
            if (item != null) {
                itemClickAction?.onResult(item)
            }
        }

        // 折叠/展开
        expanded = messageView.scaleX == 1.0f
        expandButton.setClickDebouncedDelay(delay = 600L) { v ->
            v.animate().cancel()
            messageView.animate().cancel()

            expanded = if (expanded) {
                v.animate().rotation(180f).setDuration(500L).start()
                // Collapsing moves the strip right by its own width while scaleX and alpha go to
                // zero. The flag flips at once, not when the animation ends.
                messageView.animate()
                    .translationX(messageView.width.toFloat())
                    .scaleX(0.0f)
                    .alpha(0.0f)
                    .setDuration(500L)
                    .start()
                false
            } else {
                v.animate().rotation(0f).setDuration(500L).start()
                messageView.animate()
                    .translationX(0f)
                    .scaleX(1.0f)
                    .alpha(1.0f)
                    .setDuration(500L)
                    .start()
                true
            }
        }
    }

    fun setItems(list: List<String>) {
        // The list is copied, so the adapter never holds the caller's list.
        val items = list.toMutableList()
        adapter.setNewData(items)
    }

    private class MessageAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_quick_message) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.text, item)
        }
    }
}
