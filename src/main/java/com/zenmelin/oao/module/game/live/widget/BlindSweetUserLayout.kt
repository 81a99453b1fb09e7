/*
 * Shows a two-seat couple panel: two avatar views, an MVP badge for each seat and an intimacy
 * indicator showing a level and a score. setCharmMVP and setRichMVP map a uid to seat 0 or 1
 * through indexOfUid and reveal that seat's badge with the matching image. updateHot stores the
 * score and pushes the level and text to the indicator. Tapping the indicator opens a dialog that
 * explains intimacy.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.live.R as LiveR
import com.zenmelin.oao.util.DialogUtils
import app.net.DialogDismissListener

class BlindSweetUserLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var cpEnabled = false

    val avatarView1: BlindAvatarView

    val avatarView2: BlindAvatarView

    private val hotView: WeddingHotView

    val mvpView1: ImageView

    val mvpView2: ImageView

    /**
     * A new list is built on every read, and its order matches the seat indexes 0 and 1 that
     * indexOfUid returns.
     */
    val avatarViews: List<VoiceAvatarView> get() = listOf(avatarView1, avatarView2)

    var uniqueId = ""

    /**
     * Holds the last value passed to updateHot and starts at 0.
     */
    var score = 0

    init {
        inflate(context, R.layout.layout_blind_sweet_user, this)
        avatarView1 = findViewById(R.id.avatarView1)
        avatarView2 = findViewById(R.id.avatarView2)
        hotView = findViewById(R.id.hotView)
        mvpView1 = findViewById(R.id.mvpView1)
        mvpView2 = findViewById(R.id.mvpView2)
        hotView.apply {
            setHotFrontImage(R.drawable.icon_erdu)
            animationEnabled = false
        }

        // Both badges start hidden and appear only when an MVP call matches a seated uid.
        mvpView1.setVisibleIf(false)
        mvpView2.setVisibleIf(false)

        // 350L is the delay passed to the project's debounced click helper; the handler builds a
        // simple dialog with a title, the rules text and a confirm button.
        hotView.setClickDebouncedDelay(350L) {
            val dialog = DialogUtils.createSimpleDialog(
                context,
                "亲密度说明",
                "1、亲密度是CP间亲密程度的体现。\n2、给互相牵手的玩家赠送礼物即可增长其亲密度，1魅力礼物=1亲密度。\n3、亲密度达到100，游戏结束时展示心有灵犀动效。",
                "确定",
                DialogDismissListener(22)
            )

            // The safe call leaves the dialog unchanged if it has no view with that id; otherwise
            // the description text is aligned to the start.
            dialog.findViewById<TextView>(R.id.desc)?.apply {
                gravity = Gravity.START
            }
        }
    }

    /**
     * If the uid sits in neither seat, nothing changes. No badge is ever hidden here, so calling
     * setRichMVP on the same seat afterwards only swaps the image.
     */
    fun setCharmMVP(uid: String) {
        val index = indexOfUid(uid)
        if (index != -1) {
            when (index) {
                0 -> {
                    mvpView1.apply {
                        this.setVisibleIf(true)
                        setImageResource(LiveR.drawable.ui_icon_blind_date_meilimvp)
                    }
                }

                1 -> {
                    mvpView2.apply {
                        this.setVisibleIf(true)
                        setImageResource(LiveR.drawable.ui_icon_blind_date_meilimvp)
                    }
                }
            }
        }
    }

    fun setRichMVP(uid: String) {
        val index = indexOfUid(uid)
        if (index != -1) {
            when (index) {
                0 -> {
                    mvpView1.apply {
                        this.setVisibleIf(true)
                        setImageResource(LiveR.drawable.ui_icon_blind_date_tuhaomvp)
                    }
                }

                1 -> {
                    mvpView2.apply {
                        this.setVisibleIf(true)
                        setImageResource(LiveR.drawable.ui_icon_blind_date_tuhaomvp)
                    }
                }
            }
        }
    }

    /**
     * Seat 1 is checked first, so a uid present in both seats gives 0. Because uid is non-null, an
     * empty seat or a seat without a user never matches, and the result is -1.
     */
    private fun indexOfUid(uid: String): Int {
        if (avatarView1.position?.user?.uid == uid) return 0
        if (avatarView2.position?.user?.uid == uid) return 1
        return -1
    }

    /**
     * For example, updateHot(2, 150) sets score to 150, the indicator level to 2 and its text to
     * "150".
     */
    fun updateHot(level: Int, value: Int) {
        this.score = value
        hotView.apply {
            hotLevel = level
            setHotText("$value")
        }
    }
}
