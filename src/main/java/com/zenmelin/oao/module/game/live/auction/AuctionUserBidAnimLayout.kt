/*
 * Plays a short animation for each queued bid, one at a time, showing the bidder's avatar and a
 * +count label. enqueue adds to a FIFO queue and starts playback only when nothing is running. The
 * running flag is set by showNext and onTransitionStarted and cleared on completion. Each
 * completed transition pulls the next bid or hides the view once the queue is empty, so the
 * listener registered on motionLayout drives the whole chain.
 */
package com.zenmelin.oao.module.game.live.auction

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import app.avatar.isContextAlive
import app.image.transform.GlideApp
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayDeque

class AuctionUserBidAnimLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null):
    FrameLayout(context, attr), MotionLayout.TransitionListener {

    private val motionLayout: MotionLayout
    private val countText: TextView
    private val avatarView: CircleImageView

    private val queue by lazy {
        ArrayDeque<BidInfo>()
    }

    /**
     * Keeps a second bid from starting while a transition is still playing.
     */
    private var running = false

    init {
        inflate(context, R.layout.layout_auction_user_bid_anim, this)
        motionLayout = findViewById(R.id.motion)
        countText = findViewById(R.id.countView)
        avatarView = findViewById(R.id.avatarView)
        motionLayout.setTransitionListener(this)
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        running = true
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {

    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        running = false
        if (!queue.isEmpty()) {
            showNext()
        } else {
            visibility = View.GONE
        }
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {

    }

    fun enqueue(count: Int, avatar: String?) {
        queue.add(BidInfo(avatar, count))
        if (!running) {
            showNext()
        }
    }

    /**
     * A transition already in flight still completes; with the queue empty, its completion just
     * hides the view again.
     */
    fun clear() {
        visibility = View.GONE
        running = false
        queue.clear()
    }

    @SuppressLint("SetTextI18n")
    fun showNext() {
        if (running || queue.isEmpty()) return
        val bid = queue.poll() ?: return
        isVisible = true
        running = true
        visibility = View.VISIBLE
        avatarView.apply {
            if (isContextAlive(this@AuctionUserBidAnimLayout.context)) {
                // Cancels any earlier load into this reused view so an old avatar cannot land on
                // the new bid, and shows gray until the new image loads.
                GlideApp.with(this@AuctionUserBidAnimLayout).clear(this)
                setImageDrawable(ColorDrawable(Color.LTGRAY))
                val viewContext: Context? = context
                // Skip loading into a finishing or destroyed Activity
                if (viewContext != null && !(viewContext is Activity && (viewContext.isFinishing || viewContext.isDestroyed))) {
                    GlideApp.with(this).load(bid.avatar).apply(RequestOptions()).into(this)
                }
            } else {
                setImageDrawable(ColorDrawable(Color.LTGRAY))
            }
        }
        countText.text = "+${bid.count}"
        val id = R.id.start
        // Jumping to the start state first lets the same transition replay from the beginning for
        // every bid.
        motionLayout.jumpToState(id)
        motionLayout.transitionToEnd()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        motionLayout.setTransitionListener(this)
    }

    override fun onDetachedFromWindow() {
        // Without the listener, a pending completion cannot call showNext on a detached view;
        // onAttachedToWindow sets it again.
        motionLayout.setTransitionListener(null)
        running = false
        queue.clear()
        super.onDetachedFromWindow()
    }

    data class BidInfo(val avatar: String?, val count: Int)
}
