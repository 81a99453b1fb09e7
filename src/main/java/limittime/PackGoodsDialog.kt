/*
 * Shows the goods of a bought pack in the shared goods detail dialog, with a fixed confirm label
 * and a null cancel label.
 */
package limittime

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bag.UserBagManager
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog

class PackGoodsDialog(activity: FragmentActivity, list: List<PropPreviewInfo>) : CommonGoodsDetailDialog(activity, list) {

    /**
     * After the base confirm handling, the user's bag is synced with an empty callback.
     */
    override fun onOkClick(view: View) {
        super.onOkClick(view)
        UserBagManager.syncBagPack {  }
    }

    override fun getDefaultOkText(): CharSequence = "确定"

    override fun getDefaultCancelText(): CharSequence? = null
}
