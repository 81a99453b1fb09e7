/*
 * Presents an overlay panel with two entries into match-subtype OAO games: creating a room or
 * quick matching. The init block inflates the layout and reads StartGameManager's conditions once,
 * to show either no label or a count label. It then wires the close, create, quick-match and lock
 * handlers. The create handler re-checks the conditions, picks one of three routes and then posts
 * ModeSelectorFadeRunnable to the parent. The lock checkbox state goes along with each create
 * route.
 */
package com.zenmelin.oao.module.game.story

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.RoomNavigator
import app.event2.ChangeQuestionEvent
import app.story.ModeSelectorFadeRunnable
import app.util2.ToastUtil
import app.widget.CheckedChangeHandler
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.StartGameManager
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import org.greenrobot.eventbus.EventBus

class IntegralRoomModeSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val contentLayout: ViewGroup

    val quickEntryView: ImageView

    private val lockView: CheckBox

    /**
     * Chooses the create route: null opens CreateStoryActivity and non-null posts a
     * ChangeQuestionEvent carrying this id, unless the conditions state is 2.
     */
    var scriptId: String? = null

    init {
        inflate(context, R.layout.layout_integral_room_mode_selector, this)
        contentLayout = findViewById(R.id.content_layout)
        val createRoomView = findViewById<ImageView>(R.id.createRoomView)
        val createRoomConditionView = findViewById<TextView>(R.id.createRoomConditionView)
        quickEntryView = findViewById(R.id.quickEntryView)
        val createRoomDecorView = findViewById<ImageView>(R.id.createRoomDecorView)
        val quickEntryDecorView = findViewById<ImageView>(R.id.quickEntryDecorView)
        val closeView = findViewById<ImageView>(R.id.closeView)
        lockView = findViewById(R.id.lockView)

        closeView.setDelayClickListener {
            // Checked first because casting a null parent to ViewGroup would throw when the view
            // is detached.
            if (this@IntegralRoomModeSelector.parent != null) {
                val group = this@IntegralRoomModeSelector.parent as ViewGroup
                group.post(ModeSelectorFadeRunnable(this@IntegralRoomModeSelector, group, 1))
            }
        }

        val conditions = StartGameManager.conditions.conditions
        // A null conditions object counts as met, so the create button stays active and the
        // condition label stays hidden.
        val isPresent = conditions?.flag ?: true
        if (isPresent) {
            createRoomView.setImageResource(R.drawable.ic_integral_cjfj)
            createRoomDecorView.setImageResource(R.drawable.ic_integral_chuangjian_3)
            createRoomConditionView.setVisibleIf(false)
        } else {
            createRoomView.setImageResource(R.drawable.ic_integral_cjfj)
            createRoomDecorView.setImageResource(R.drawable.ic_integral_chuangjian_3)
            // For maxLevel 3 and minLevel 10 this builds "游戏局数：3/10"; the span covers only the
            // appended maxLevel digits, between start and end.
            createRoomConditionView.text = StartGameManager.conditions.conditions?.run {
                val t = "游戏局数："
                SpannableStringBuilder(t).apply {
                    val color = 0xFFFF5555.toInt()
                    val start = t.length
                    append(this@run.maxLevel.toString())
                    val end = length
                    // Red applies only when maxLevel is below minLevel; with 12 and 10 the whole
                    // label keeps its default color.
                    if (this@run.maxLevel < this@run.minLevel) {
                        setSpan(
                            ForegroundColorSpan(color),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    append("/" + this@run.minLevel)
                }
            }
        }

        quickEntryView.setImageResource(R.drawable.ic_integral_kspp)
        quickEntryDecorView.setImageResource(R.drawable.ic_integral_chuangjian_4)

        createRoomView.setDelayClickListener {
            // 首先判断条件
            val currentConditions = StartGameManager.conditions.conditions
            // Conditions are read again at click time, so the gate follows current data even if
            // the label built in init is out of date.
            val present = currentConditions?.flag ?: true
            if (present) {
                // With neither a scriptId nor a conditions object, the click does nothing and the
                // panel stays open.
                if (scriptId != null || currentConditions != null) {
                    // State 2 takes precedence over scriptId and opens HomerQuestionTestActivity,
                    // passing an empty id when scriptId is null; launches happen only from an
                    // Activity context.
                    if (currentConditions?.state == 2) {
                        if (this@IntegralRoomModeSelector.context is Activity) {
                            HomerQuestionTestActivity.start(
                                this@IntegralRoomModeSelector.context,
                                scriptId ?: "",
                                1,
                                lockView.isChecked,
                                Oao.OaoSubType.OAO_SUB_TYPE_MATCH
                            )
                        }
                    } else {
                        if (scriptId == null) {
                            if (this@IntegralRoomModeSelector.context is Activity) {
                                CreateStoryActivity.start(
                                    this@IntegralRoomModeSelector.context,
                                    false,
                                    1,
                                    lockView.isChecked,
                                    Oao.OaoSubType.OAO_SUB_TYPE_MATCH
                                )
                            }
                        } else {
                            // No activity is started here; the choice goes out on the default
                            // EventBus with mode 1 and the match subtype's number, the same values
                            // the launch calls pass.
                            val event = ChangeQuestionEvent(15, scriptId, lockView.isChecked)
                            event.mode = 1
                            event.subType = Oao.OaoSubType.OAO_SUB_TYPE_MATCH.number
                            EventBus.getDefault().post(event)
                        }
                    }
                    // The panel closes after any of the three routes, even when a non-Activity
                    // context skipped the launch.
                    if (this@IntegralRoomModeSelector.parent != null) {
                        val group = this@IntegralRoomModeSelector.parent as ViewGroup
                        group.post(ModeSelectorFadeRunnable(this@IntegralRoomModeSelector, group, 1))
                    }
                }
            } else {
                ToastUtil.showToastWithDuration(0, "需达到条件才可以当房主哦~")
            }
        }

        quickEntryView.setDelayClickListener {
            // Quick match ignores the conditions, scriptId and the lock box, and leaves the panel
            // open.
            RoomNavigator.quickMatch(
                Defined.GameType.OAO,
                Defined.MediaType.MEDIA_TXT,
                null,
                Oao.OaoSubType.OAO_SUB_TYPE_MATCH
            )
        }
        lockView.setOnCheckedChangeListener(CheckedChangeHandler(context, 2))
    }

    /**
     * Returning true for every event consumes touches on the panel's own area, so they never reach
     * views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?)= true


    companion object {
        /**
         * Created once on first access through ArgbEvaluatorProvider and shared by all instances.
         */
        val evaluator by lazy(ArgbEvaluatorProvider)
    }
}
