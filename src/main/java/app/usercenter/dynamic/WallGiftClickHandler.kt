/*
 * Sends the gift fixed at construction through the fragment; the item passed at call time is not
 * used.
 */
package app.usercenter.dynamic

import com.zenmelin.oao.http.result.WallGiftAtlasInfo
import com.zenmelin.oao.module.usercenter.ui.WallGiftAtlasFragment

class WallGiftClickHandler(
    private val fragment: WallGiftAtlasFragment,
    private val wallGiftInfo: WallGiftAtlasInfo
) : Function1<WallGiftAtlasInfo?, Unit> {

    override fun invoke(values: WallGiftAtlasInfo?) {
        fragment.sendGift(wallGiftInfo)
    }
}
