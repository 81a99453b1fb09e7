/*
 * Registers link animation pairs for the layout's eight guest seats as four separate pairs, 1_2,
 * 3_4, 5_6 and 7_8, with link views added to the layout itself. Message handling, layout and
 * clearing go to MicLinker.MicLinkerHelper.
 */
package app.live.seat

import app.decoration.LiveAvatarPair
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.oao.module.game.live.widget.WeddingUserLayout
import com.zenmelin.wolf.common.protocol.Live

class WeddingMicLinker(
    private val anchorView: WeddingUserLayout,
    scale: Float,
    slotIndex: Int,
    offset: Int,
) : MicLinker {

    override val linkViews = mutableMapOf<String, LiveAvatarPair>()

    init {
        // Here seats are found by view id, not by seat number, so each key's digits and its two
        // ids have to be kept in step by hand.
        linkViews["1_2"] = LiveAvatarPair(anchorView, 0, getSeat(R.id.guest_seat_1), getSeat(R.id.guest_seat_2), scale, offset, slotIndex)
        linkViews["3_4"] = LiveAvatarPair(anchorView, 0, getSeat(R.id.guest_seat_3), getSeat(R.id.guest_seat_4), scale, offset, slotIndex)
        linkViews["5_6"] = LiveAvatarPair(anchorView, 0, getSeat(R.id.guest_seat_5), getSeat(R.id.guest_seat_6), scale, offset, slotIndex)
        linkViews["7_8"] = LiveAvatarPair(anchorView, 0, getSeat(R.id.guest_seat_7), getSeat(R.id.guest_seat_8), scale, offset, slotIndex)
    }

    override fun onMicLinkList(list: Live.SMicLinkList){
        MicLinker.MicLinkerHelper.updateFromMessage(this, list)
    }

    override fun updateLinks(list: List<Live.MicLink>) {
        MicLinker.MicLinkerHelper.layoutLinks(this, list)
    }


    override fun clear(){
        MicLinker.MicLinkerHelper.clearLinks(this)
    }

    /**
     * The parameter is a view id. If findViewById finds no view, returning it as a non-null type
     * throws a NullPointerException here, during construction.
     */
    private fun getSeat(no: Int): BaseLiveAvatarView {
        return anchorView.findViewById(no)
    }
}
