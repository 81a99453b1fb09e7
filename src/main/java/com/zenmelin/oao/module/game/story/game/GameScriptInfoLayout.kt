/*
 * Builds a vertical panel that shows a script's owner, tags, question or clue text, card names
 * and, for multi-image scripts, an image pager, and resizes a collapsible content area between
 * numbered states. bindScript fills the views and picks text mode or image mode, recording the
 * choice in showingQuestions. updatePanelState later reads that flag to swap which child views are
 * visible in each state. The drag line and its click handler share one IntRef seeded with 2
 * through this layout. Host code supplies callbacks through the setters, and onDetachedFromWindow
 * drops the user, share and size callbacks.
 */
package com.zenmelin.oao.module.game.story.game

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.GlideImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.DragLineView
import com.zenmelin.oao.widget.ScriptTagLayout
import com.torreria.uix.UIConstraintLayout
import app.format.toNickNameViewFromSimpleUser
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import resource.ImageResourceHelper
import app.game.story3.CollapseCallbackClick
import app.game.story3.ExpandCallbackClick
import app.game.story3.ExpandCollapseAnimation
import app.game.story3.GameLayoutPaddingAction
import app.game.story3.GameScriptDragListener
import app.game.story3.GameScriptInfoToggleClick
import app.game.story3.LayoutRefreshTask
import app.game.story3.ScriptInfoClickListener

class GameScriptInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int = 0) : LinearLayoutCompat(context, attrs, defStyle) {
    companion object {
        /**
         * Initial value of currentPanelState; because updatePanelState returns early on an
         * unchanged state, a call with state 0 does nothing until the panel has moved to another
         * state.
         */
        const val DEFAULT_STATE = 0
    }

    private val avatarView: ImageView?
    private val nickNameView: NickNameView?
    private val cardInfoView: TextView?
    private val shareButton: View?
    private val shareAdvButton: View?
    private val shareAdvTagView: View?
    private val pullFlagView: ImageView?
    @JvmField val collapsedContent: ViewGroup?

    @JvmField val contentLayout: UIConstraintLayout?
    private val questionView: TextView?
    private val firstClueView: TextView?
    private val tagLayout: ScriptTagLayout?
    @JvmField val imageLayer: ScriptImageLayer?// 图片轮播
    private val inviteTipsView: View?

    val iconSize = dpToPx(48)
    /**
     * Height passed for state 1 in the call that init posts.
     */
    @JvmField val minContentHeight = dpToPx(118)
    /**
     * Computed per instance from the screen height, so a 2400 px tall screen gives 840; it is a
     * var, so callers may replace it.
     */
    @JvmField var maxPanelHeight = (resources.displayMetrics.heightPixels * 0.35f).toInt()

    /**
     * Read by updatePanelState in state 1 to choose the pull-flag icon; setAllowToZero changes the
     * flag and the icon together.
     */
    var allowToZero = true
        private set
    @JvmField var expandEnabled = true

    /**
     * Called with the old and new state before currentPanelState changes, so a listener can still
     * compare them.
     */
    private var changeSizeAction: ((Int, Int) -> Unit)? = null
    fun setChangeSizeAction(action: ((Int, Int) -> Unit)?) {
        changeSizeAction = action
    }

    /**
     * True only after bindScript takes the composite-image path; while it is set, updatePanelState
     * swaps the image pager against the clue and tag views.
     */
    private var showingQuestions = false
    var shareClickAction: (() -> Unit)? = null
        private set
    fun setShareAdvClickAction(action: () -> Unit) {
        shareAdvClickAction = action
    }
    var shareAdvClickAction : (() -> Unit)? = null
        private set

    fun setShareClickAction(action: () -> Unit) {
        shareClickAction = action
    }

    private var userClickAction: ((String) -> Unit)? = null
    fun setUserClickAction(action: (String) -> Unit) {
        userClickAction = action
    }

    /**
     * Holds the last state applied by updatePanelState: 0 makes the content ignore touches, 1 is
     * the size set after init, and any other value shows the pager in image mode.
     */
    var currentPanelState = DEFAULT_STATE
    private var showScriptTags = true

    init {
        View.inflate(context, R.layout.layout_game_script_information, this)
        // Reads showScriptTags from the XML attributes before any view is looked up; the typed
        // array is recycled right after, as the framework requires.
        context.obtainStyledAttributes(attrs, R.styleable.GameScriptInfoLayout, defStyle, 0).apply {
            showScriptTags = getBoolean(R.styleable.GameScriptInfoLayout_showScriptTags, true)
            recycle()
        }

        orientation = VERTICAL

        avatarView = findViewById<ImageView>(R.id.avatar)
        nickNameView = findViewById<NickNameView>(R.id.nick_name)
        shareAdvTagView = findViewById<View>(R.id.shareAdvTagView)
        shareButton = findViewById<View>(R.id.btn_share)
        shareAdvButton = findViewById<View>(R.id.btn_share_Adv)
        val dragLine = findViewById<DragLineView>(R.id.line)
        pullFlagView = findViewById<ImageView>(R.id.pull_flag)
        inviteTipsView = findViewById<View>(R.id.invite_tips)
        questionView = findViewById<TextView>(R.id.question)
        firstClueView = findViewById<TextView>(R.id.first_clue)
        tagLayout = findViewById<ScriptTagLayout>(R.id.tagLayout)
        cardInfoView = findViewById<TextView>(R.id.card_info_view)
        collapsedContent = findViewById<ViewGroup>(R.id.clopsed_content)
        contentLayout = findViewById<UIConstraintLayout>(R.id.content_ll)
        imageLayer = findViewById<ScriptImageLayer?>(R.id.imageLayout)

        // Posted so the content has been laid out before the first state change, since
        // measuredHeight read inside updatePanelState may still be 0 before layout.
        contentLayout?.post { updatePanelState(1, minContentHeight, false) }

        // A single mutable cell shared by the drag listener and the toggle click, so each sees the
        // other's updates; it starts at 2.
        val dragState = Ref.IntRef()
        dragState.element = 2

        dragLine?.setDragListener(GameScriptDragListener(this, dragState))
        // Each click handler set in init is debounced by 350 ms.
        dragLine?.setClickDebouncedDelay(350L, GameScriptInfoToggleClick(this, dragState))
        shareButton?.setClickDebouncedDelay(350L, ExpandCallbackClick(this))
        shareAdvButton?.setClickDebouncedDelay(350L, CollapseCallbackClick(this))
        imageLayer?.setOnVisibleChangedAction(GameLayoutPaddingAction(this))
    }

    fun setAllowToZero(allow: Boolean) {
        allowToZero = allow
        pullFlagView?.setImageResource(if (allow) R.drawable.icon_zhengchang else R.drawable.icon_xiala02)
    }

    fun setCardInfo(cards: List<CardInfo>?) {
        // Does nothing if the layout has no card view.
        val cardView = cardInfoView ?: return
        // A null or empty list clears any old spans and hides the view.
        if (cards.isNullOrEmpty()) {
            cardView.text = null
            cardView.setVisibleIf(false)
        } else {
            cardView.setVisibleIf(true)
            val spanBuilder = SpanUtils.with(cardView)
            // Each card name becomes its own clickable span whose listener is built with the full
            // list and that card's index, so with three cards the second span gets index 1.
            cards.forEachIndexed { index, cardInfo ->
                spanBuilder.append(cardInfo.name.toString()).apply {
                    spanBuilder.setClickSpan(-466603, true, ScriptInfoClickListener(this@GameScriptInfoLayout, cards, index))
                    spanBuilder.setFontSize(dpToPx(12))
                }
            }
            // create() writes the assembled spans into cardView, the view bound by SpanUtils.with.
            spanBuilder.create()
        }
    }

    fun setInviteTipsVisible(visible: Boolean){
        inviteTipsView?.setVisibleIf(visible)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun updatePanelState(newState: Int, targetHeight: Int, animate: Boolean) {
        // Nothing happens without the collapsible container.
        val content = collapsedContent ?: return
        // Repeating the current state is a no-op even when targetHeight differs, and
        // changeSizeAction is not fired.
        if (currentPanelState == newState) return
        changeSizeAction?.invoke(currentPanelState, newState)
        currentPanelState = newState
        val currentHeight = content.measuredHeight
        // Distance and direction come from the measured height; a measured 354 px with a target of
        // 0 gives distance 354 and expanding false.
        val distance = abs(currentHeight - targetHeight)
        val expanding = targetHeight > currentHeight
        // A hidden container is made visible at 1 px first, so it can grow from about nothing
        // rather than appearing at its old size.
        if (content.visibility == GONE) {
            content.layoutParams.height = 1
            content.visibility = VISIBLE
        }
        if (animate) {
            val animation = ExpandCollapseAnimation(targetHeight, content, expanding, currentHeight, distance)
            // The duration is the distance in dp taken as milliseconds: 354 px at density 3 is 118
            // dp, so 118 ms.
            val totalDp = distance / resources.displayMetrics.density
            animation.duration = totalDp.toLong()
            content.startAnimation(animation)
        } else if (targetHeight == 0) {
            content.visibility = GONE
        } else {
            content.layoutParams.height = targetHeight
            content.requestLayout()
        }
        when (newState) {
            0 -> {
                // In state 0 the listener consumes every touch, blocking interaction with the
                // content, and its scroll is reset to the top.
                content.setOnTouchListener { _, _ -> true }
                pullFlagView?.setImageResource(R.drawable.icon_xiala02)
                content.scrollTo(0, 0)
            }
            1 -> {
                content.setOnTouchListener(null)
                if (allowToZero) {
                    pullFlagView?.setImageResource(R.drawable.icon_zhengchang)
                } else {
                    pullFlagView?.setImageResource(R.drawable.icon_xiala02)
                }
                // In image mode, state 1 shows the target clue and tags in place of the pager; in
                // text mode these views stay as bindScript set them.
                if (showingQuestions) {
                    imageLayer?.setVisibleIf(false)
                    questionView?.setVisibleIf(false)
                    firstClueView?.setVisibleIf(true)
                    tagLayout?.setVisibleIf(tagLayout.childCount > 0 && showScriptTags)
                    cardInfoView?.setVisibleIf(false)
                    contentLayout?.setRoundButtonBackgroundColor(0xff3aa55c.toInt())
                }
            }
            else -> {
                content.setOnTouchListener(null)
                pullFlagView?.setImageResource(R.drawable.icon_shangla02)
                // In image mode, other states show the pager alone and set the round button
                // background to 0.
                if (showingQuestions) {
                    imageLayer?.setVisibleIf(true)
                    questionView?.setVisibleIf(false)
                    firstClueView?.setVisibleIf(false)
                    cardInfoView?.setVisibleIf(false)
                    tagLayout?.setVisibleIf(false)
                    contentLayout?.setRoundButtonBackgroundColor(0)
                }
            }
        }
    }

    fun bindScript(fragmentManager: FragmentManager?, script: SimpleScript?) {
        // A null script leaves the previous binding on screen.
        if (script == null) return
        // Resets views to text-mode defaults before either branch applies its own layout.
        imageLayer?.setVisibleIf(false)
        questionView?.setVisibleIf(true)
        firstClueView?.setVisibleIf(true)
        cardInfoView?.setVisibility(cardInfoView.visibility)
        tagLayout?.setVisibleIf(false)
        contentLayout?.setRoundButtonBackgroundColor(0xff3aa55c.toInt())
        imageLayer?.pagerAdapter?.apply {
            // Shifts baseItemId by 100 and empties fragments before notifyDataSetChanged, so each
            // binding starts the adapter from a new base value with no pages.
            baseItemId += 100
            fragments = emptyList()
        }
        imageLayer?.pagerAdapter?.notifyDataSetChanged()
        val owner = script.owner
        avatarView?.setVisibleIf(owner != null)
        GlideImageUtils.loadImage(context, owner?.avatar, avatarView)
        // The click reads script.owner at tap time and does nothing when the owner, its id or
        // userClickAction is null.
        avatarView?.setClickDebouncedDelay(350L) {
            script.owner?.id?.apply { userClickAction?.invoke(this) }
        }
        nickNameView?.setNick(owner?.toNickNameViewFromSimpleUser())
        val composite = script.compositeQuests
        val diff = script.difficulty
        val tags = script.tags
        var target = script.target.orEmpty()
        // Text mode: with no composite questions, the question text and an optional target clue
        // are shown and the pager stays hidden.
        if (composite.isNullOrEmpty()) {
            tagLayout?.setTags(diff.toString(), tags)
            tagLayout?.setVisibleIf(tagLayout.childCount != 0 && showScriptTags)
            // An empty target hides the clue view and clears its text.
            if (target.isNotEmpty()) {
                firstClueView?.let{ AppUtils.setTextConcat("推理目标：", target, it) }
                firstClueView?.visibility = VISIBLE
            } else {
                firstClueView?.text = ""
                firstClueView?.visibility = GONE
            }
            questionView?.text = script.question
            questionView?.setVisibleIf(true)
            imageLayer?.setVisibleIf(false)
            showingQuestions = false
            contentLayout?.post(LayoutRefreshTask(this, 1))
        } else {
            tagLayout?.setTags(diff.toString(), tags)
            tagLayout?.setVisibleIf(tagLayout.childCount != 0 && showScriptTags)
            // 多图连环图模式
            if (target.isEmpty()) target = "无"
            firstClueView?.let { AppUtils.setTextConcat("推理目标\n", target, it) }
            // The clue is filled but hidden here; updatePanelState shows it in state 1.
            firstClueView?.setVisibleIf(false)
            val items = composite.map{ ScriptImageItem(1, it) }
            val mutable = mutableListOf<ScriptImageItem>().apply{ addAll(items) }
            // Pager order is a cover page (type 0, script avatar), then one type 1 page per
            // composite question, then the target page (type 2); two questions give four items.
            mutable.add(0, ScriptImageItem(0, CompositeQuestion(null, 0, script.avatar)))
            val size = mutable.size
            mutable.add(size, ScriptImageItem(2, CompositeQuestion(target, 0, ImageResourceHelper.getUri(R.drawable.pic_mubiao, context))))
            imageLayer?.setItems(fragmentManager, mutable)
            imageLayer?.setVisibleIf(true)
            questionView?.setVisibleIf(false)
            showingQuestions = true
            // The posted task gets 0 here and 1 in text mode.
            contentLayout?.post(LayoutRefreshTask(this, 0))
        }
    }

    fun updateShareButtons(mode: Int?, shareAdvEnabled: Boolean, showShareAdvTag: Boolean) {
        // A null or non-1 mode hides both the advanced share button and its tag; the plain share
        // button's visibility is not changed here.
        val showAdvButton = mode == 1 && shareAdvEnabled
        shareAdvButton?.setVisibleIf(showAdvButton)
        shareAdvTagView?.setVisibleIf(mode == 1 && showShareAdvTag)
    }

    override fun onDetachedFromWindow() {
        // Clears the host callbacks and the pager visibility action when the view leaves the
        // window.
        userClickAction = null
        shareClickAction = null
        changeSizeAction = null
        imageLayer?.setOnVisibleChangedAction(null)
        super.onDetachedFromWindow()
    }
}
