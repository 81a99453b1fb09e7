/*
 * Handles a click by looking up the meta record for the turntable config's lucky-reward metaId.
 * When a record is found, it builds preview info with the reward amount and shows a
 * PropPreviewDialog. When the lookup returns null, the click shows nothing.
 */
package app.lucky2

import android.view.View
import app.avatar.MetaDataManager
import app.message.MessageUtils
import app.store.purchase.PropPreviewDialog
import com.zenmelin.oao.module.lucky.view.CircleLuckyTurntableView

class RewardPreviewAction(val turntable: CircleLuckyTurntableView) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val metaId = turntable.luckyDrawBundle?.config?.luckyReward?.metaId
        MetaDataManager.getMetaById(metaId)?.let {
            val num = turntable.luckyDrawBundle?.config?.luckyReward?.amount
            val info = MessageUtils.buildPreviewInfo(it, num)
            PropPreviewDialog(turntable.context, info).show()
        }
    }
}
