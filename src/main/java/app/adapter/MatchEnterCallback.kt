package app.adapter

import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao

/**
 * The go-ahead of fragment's match entry (the server gave no lock tip): quick-matches a text room
 * in match mode, as the quick entry of the match list does.
 */
class MatchEnterCallback(val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        RoomNavigator.quickMatch(Defined.GameType.OAO, Defined.MediaType.MEDIA_TXT, oaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_MATCH)
    }
}
