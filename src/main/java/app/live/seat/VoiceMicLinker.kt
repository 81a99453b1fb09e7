/*
 * Registers link animation pairs for the layout's eight guest seats. Seats 1 to 4 pair inside
 * topLayout and seats 5 to 8 inside bottomLayout. Message handling, layout and clearing go to
 * MicLinker.MicLinkerHelper.
 */
package app.live.seat

import android.view.ViewGroup
import app.decoration.LiveAvatarPair
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.widget.VoiceAvatarView
import com.zenmelin.oao.module.game.live.widget.VoiceUserLayout
import com.zenmelin.wolf.common.protocol.Live

class VoiceMicLinker(
    private val layout: VoiceUserLayout,
    scale: Float,
    slotIndex: Int,
    offset: Int
) : MicLinker {

    override val linkViews = mutableMapOf<String, LiveAvatarPair>()

    init {
        // Each pair's link view is added to the row container given here, not to layout itself.
        val topLayout = layout.findViewById<ViewGroup>(R.id.topLayout)
        val bottomLayout = layout.findViewById<ViewGroup>(R.id.bottomLayout)
        linkViews["1_2"] = LiveAvatarPair(topLayout, 0, getSeat(1), getSeat(2), scale, offset, slotIndex)
        linkViews["2_3"] = LiveAvatarPair(topLayout, 0, getSeat(2), getSeat(3), scale, offset, slotIndex)
        linkViews["3_4"] = LiveAvatarPair(topLayout, 0, getSeat(3), getSeat(4), scale, offset, slotIndex)

        // There is no 4_5 pair, so a link between the last top seat and the first bottom seat is
        // never drawn.
        linkViews["5_6"] = LiveAvatarPair(bottomLayout, 0, getSeat(5), getSeat(6), scale, offset, slotIndex)
        linkViews["6_7"] = LiveAvatarPair(bottomLayout, 0, getSeat(6), getSeat(7), scale, offset, slotIndex)
        linkViews["7_8"] = LiveAvatarPair(bottomLayout, 0, getSeat(7), getSeat(8), scale, offset, slotIndex)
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
     * Throws during construction if the layout has no guest avatar for the number.
     */
    private fun getSeat(no: Int): VoiceAvatarView {
        return layout.getGuestAvatar(no)!!
    }
}
