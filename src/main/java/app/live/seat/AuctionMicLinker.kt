/*
 * Registers the seat pairs of the auction layout that can show a link animation, and hands message
 * handling, layout and clearing to MicLinker.MicLinkerHelper. Each key follows the
 * "<seat1>_<seat2>" form that layoutLinks matches against every MicLink's p1 and p2.
 */
package app.live.seat

import app.decoration.LiveAvatarPair
import com.zenmelin.oao.module.game.live.auction.AuctionMainLayout
import com.zenmelin.oao.module.game.live.widget.AuctionAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live

class AuctionMicLinker(
    private val anchorView: AuctionMainLayout,
    scale: Float,
    slotIndex: Int,
    offset: Int,
) : MicLinker {

    override val linkViews = mutableMapOf<String, LiveAvatarPair>()

    init {
        // Pairs among seats 2 to 4 pass 1 as the second argument, and pairs among seats 5 to 8
        // pass 0. There is no 4_5 pair, so a link between seats 4 and 5 is never drawn.
        linkViews["2_3"] = LiveAvatarPair(anchorView, 1, getSeat(2), getSeat(3), scale, offset, slotIndex)
        linkViews["3_4"] = LiveAvatarPair(anchorView, 1, getSeat(3), getSeat(4), scale, offset, slotIndex)

        linkViews["5_6"] = LiveAvatarPair(anchorView, 0, getSeat(5), getSeat(6), scale, offset, slotIndex)
        linkViews["6_7"] = LiveAvatarPair(anchorView, 0, getSeat(6), getSeat(7), scale, offset, slotIndex)
        linkViews["7_8"] = LiveAvatarPair(anchorView, 0, getSeat(7), getSeat(8), scale, offset, slotIndex)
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
     * The result is force-unwrapped during construction, so a missing seat number throws before
     * the linker exists.
     */
    private fun getSeat(no: Int): AuctionAvatarView {
        return anchorView.getSeatAt(Defined.PositionType.POSITION_SEAT, no)!!
    }
}
