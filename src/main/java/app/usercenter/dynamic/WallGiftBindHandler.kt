/*
 * Passes a gift wall item to the fragment's presenter, cast to StateView, as its gift id and
 * whether it is explicitly not worn. A null item gives a null id and false.
 */
package app.usercenter.dynamic

import app.contract.StateView
import com.zenmelin.oao.http.result.WallGiftAtlasInfo
import com.zenmelin.oao.module.usercenter.ui.WallGiftAtlasFragment

class WallGiftBindHandler(
    private val fragment: WallGiftAtlasFragment
) : Function1<WallGiftAtlasInfo?, Unit> {

    override fun invoke(values: WallGiftAtlasInfo?) {
        (fragment.presenter as StateView).onStateChanged(
            values?.giftId,
            values?.isWearing == false
        )
    }
}
