/*
 * Handles clicks that carry an optional draw item. It copies the item's id, type and count into a
 * PropPreviewInfo, or passes null when there is no item, and binds that to a new
 * LuckyPropDetailsDialog on the turntable's context.
 */
package app.lucky2

import android.view.View
import app.store.purchase.LuckyPropDetailsDialog
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import com.zenmelin.oao.module.lucky.view.CircleLuckyTurntableView
import com.zenmelin.oao.module.store.data.PropPreviewInfo

class PropPreviewAction(val turntable: CircleLuckyTurntableView) : Function2<View, LuckyDrawItem?, Unit> {
    override fun invoke(view: View, item: LuckyDrawItem?) {
        val info = item?.let { entity -> PropPreviewInfo(entity.itemId, entity.type, entity.num) }
        LuckyPropDetailsDialog(turntable.context).bindPreviewInfo(info)
    }
}
