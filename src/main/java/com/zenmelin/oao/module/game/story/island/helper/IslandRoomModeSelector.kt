/*
 * Full-screen overlay that offers a room mode choice with a lock checkbox and removes itself after
 * any choice or close. The game button either opens IslandCreateActivity or, when scriptId is set,
 * posts a ChangeQuestionEvent on the default EventBus. The voice button opens
 * CreateLantaRenActivity. Each path carries the checkbox state, so the result depends on what the
 * user ticked before tapping.
 */
package com.zenmelin.oao.module.game.story.island.helper

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.event2.ChangeQuestionEvent
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.ui.voice.CreateLantaRenActivity
import com.zenmelin.oao.module.game.story.island.IslandCreateActivity
import com.zenmelin.oao.util.setDelayClickListener
import org.greenrobot.eventbus.EventBus

class IslandRoomModeSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private val argbEvaluator by lazy { ArgbEvaluator() }
    }

    private val lockCheckBox: CheckBox
    /**
     * Set by the caller before a tap. Null means start a new room; non-null means post the event
     * for this script instead.
     */
    var scriptId: String? = null

    init {
        View.inflate(context, R.layout.layout_island_room_mode_selector, this)

        val gameButton: ImageView = findViewById(R.id.btn_mode_game)
        val voiceButton: ImageView = findViewById(R.id.btn_mode_voice)
        lockCheckBox = findViewById(R.id.lockView)
        val close: ImageView = findViewById(R.id.btn_close)
        close.setDelayClickListener {
            dismiss()
        }
        gameButton.setDelayClickListener {
            if (scriptId == null) {
                // Launching needs an Activity context; otherwise nothing starts, but the overlay
                // still dismisses.
                if (context is Activity) {
                    IslandCreateActivity.start(context, 2, false, lockCheckBox.isChecked)
                }
            } else {
                val event = ChangeQuestionEvent(16, scriptId, lockCheckBox.isChecked)
                // Uses the same mode value, 2, that the other branch passes to
                // IslandCreateActivity.start.
                event.mode = 2
                EventBus.getDefault().post(event)
            }
            dismiss()
        }
        voiceButton.setDelayClickListener {
            if (context is Activity) {
                val intent = Intent(context, CreateLantaRenActivity::class.java)
                // The lock state travels as the boolean extra "locked".
                intent.putExtra("locked", lockCheckBox.isChecked)
                context.startActivity(intent)
            }
            dismiss()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun dismiss() {
        // A detached overlay is left alone. Removal is posted to the parent so the view is not
        // taken out while its own click handler is still running.
        if (parent != null) {
            val group = parent as ViewGroup
            group.post { group.removeView(this) }
        }
    }
}
