/*
 * A conversation row built from an inflated layout that shows an avatar, a name, an optional
 * preview, an unread badge and a timestamp. bind sets the avatar, the name and the click listener,
 * and the setters fill in the rest.
 */
package com.zenmelin.oao.module.home.weidget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat.ui.MessageEntryClickListener
import app.click2.ClickListenerAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import app.util2.TimeUtils
import java.util.Date
import java.util.Locale

class SystemConversionCommonItemView : RelativeLayout {
    private val avatarView: ImageView

    private val nicknameView: TextView

    private val contentView: TextView

    val timestampView: TextView

    private val unreadView: TextView

    constructor(context: Context) : this(context = context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)

    /**
     * The views are looked up only after inflate attaches the layout to this view, which is why
     * these vals are assigned here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_system_conversation_common_item, this)
        avatarView = findViewById(R.id.ease_msg_avatar)
        nicknameView = findViewById(R.id.ease_msg_nickname)
        contentView = findViewById(R.id.ease_conversation_txt_content)
        timestampView = findViewById(R.id.ease_msg_timestamp)
        unreadView = findViewById(R.id.ease_conversation_unread)
    }

    fun bind(resId: Int, name: String?, listener: MessageEntryClickListener?) {
        avatarView.setImageResource(resId)
        nicknameView.text = name

        // Each bind call sets the click listener again with a 350 ms debounce, wrapping the given
        // listener, which may be null, in ClickListenerAdapter.
        setClickDebouncedDelay(350L, ClickListenerAdapter(listener))
    }

    fun setContent(msg: String?) {
        // A null or empty message hides the preview line completely instead of showing blank text.
        val empty = TextUtils.isEmpty(msg)
        if (empty) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            contentView.text = msg
        }
    }

    fun setUnreadCount(count: Int) {
        // Counts from 1 to 99 show the number, counts above 99 show "99+", and zero or negative
        // counts give null, which hides the badge.
        val txt = if (count in 1 .. 99) {
            String.format(Locale.getDefault(), "%d", count)
        } else if (count > 99) {
            "99+"
        } else {
            null
        }

        unreadView.setVisibleIf(!txt.isNullOrEmpty())
        unreadView.text = txt
        // The background switches at ten, so for example 5 uses ui_frame_xiaoxi while 42 and "99+"
        // use ui_frame_xiaoxi02.
        val bgResId = if (count > 9) R.drawable.ui_frame_xiaoxi02 else R.drawable.ui_frame_xiaoxi

        unreadView.setBackgroundResource(bgResId)
    }

    fun setTimestamp(ts: Long) {
        // ts is read as epoch milliseconds through the Date constructor.
        val text = TimeUtils.formatDate(Date(ts))
        timestampView.text = text
    }
}
