/*
 * Seat avatar for an auction seat that adds a bid image and an "x<count>" badge on top of the base
 * seat view, and stores both values back into the seat user's giftId and giftAmt. bindData sends
 * the user's giftId and giftAmt through setAvatarUrl and setBidMetaCount. Empty and locked states
 * reset the stored values, hide the badge, and then call clearAction so the owner can react.
 */
package com.zenmelin.oao.module.game.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import app.avatar.loadImage
import app.model3.GameUser

@SuppressLint("ResourceType")
open class AuctionAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): VoiceAvatarView(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var actorView: View? = null
    private var bidLayout: View? = null
    private var bidImageView: ImageView? = null
    private var bidCountView: TextView? = null

    var clearAction: (() -> Unit)? = null

    override val layoutId: Int
        get() = R.layout.layout_auction_avatar_view

    override val emptySeatImage: Int
        get() = R.drawable.btn_xqf_jia
    override val lockSeatImage: Int
        get() = R.drawable.btn_xqf_suo

    override fun initView(context: Context, attrs: AttributeSet?) {
        super.initView(context, attrs)
        actorView = findViewById(R.id.actorView)
        bidLayout = findViewById(R.id.bidLayout)
        bidImageView = findViewById(R.id.bid_image_view)
        bidCountView = findViewById(R.id.bid_count_view)
    }

    override fun bindData(user: GameUser) {
        super.bindData(user)
        // force is true here, so the bid image is reloaded even when the URL matches the stored
        // giftId.
        setAvatarUrl(user.giftId, true)
        setBidMetaCount(user.giftAmt)
    }

    override fun setEmptySeat() {
        super.setEmptySeat()
        clearSeatState()
        clearAction?.invoke()
    }

    override fun setLockedSeat() {
        super.setLockedSeat()
        clearSeatState()
        clearAction?.invoke()
    }

    override fun onDetachedFromWindow() {
        // Dropped before super so the owner's lambda is not kept after detach.
        clearAction = null
        super.onDetachedFromWindow()
    }

    /**
     * Resetting giftId to null means a later unforced setAvatarUrl with any non-null URL sees a
     * change and reloads the image.
     */
    fun clearSeatState() {
        position?.user?.giftAmt = 0
        position?.user?.giftId = null
        bidLayout?.visibility = View.GONE
    }


    fun setAvatarUrl(url: String?, force: Boolean) {
        if (force || url != position?.user?.giftId) {
            if (url.isNullOrEmpty()) {
                bidImageView?.setImageDrawable(null)
            } else {
                bidImageView?.loadImage(url)
            }
        }
        position?.user?.giftId = url
    }

    @SuppressLint("SetTextI18n")
    fun setBidMetaCount(count: Int) {
        position?.user?.giftAmt = count
        // Zero or negative counts hide the badge while the text is still set, e.g. 0 gives "x0"
        // inside a gone layout.
        bidLayout?.visibility = if (count > 0) View.VISIBLE else View.GONE
        bidCountView?.text = "x$count"
    }

}
