package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R

/**
 * Title bar of a live room: room name, number, online count, elapsed time, an invite button and
 * the voice input switch.
 */
class LiveRoomTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.layout_live_room_title, this)
    }

    val titleView: TextView = findViewById(R.id.tv_room_title)
    val roomNoView: TextView = findViewById(R.id.tv_room_no)
    val onlineView: TextView = findViewById(R.id.tv_room_online)
    val timeView: TextView = findViewById(R.id.tv_room_time)
    val inviteButton: TextView = findViewById(R.id.btn_room_invite)
    val voiceInputView: ImageView = findViewById(R.id.btn_voice_input)

    /** Whether the voice input switch is shown. */
    val showVoiceInputView: Boolean
        get() = voiceInputView.visibility == View.VISIBLE

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setShowTimeView(show: Boolean) {
        timeView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setShowVoiceInputView(show: Boolean) {
        voiceInputView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Selected while the microphone is open. */
    fun setVoiceInputOpened(opened: Boolean) {
        voiceInputView.isSelected = opened
    }
}
