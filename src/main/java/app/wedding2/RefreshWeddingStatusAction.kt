/*
 * A click handler that shows a loading dialog, then asks the activity's presenter, cast to
 * LoversPropView, to fetch the wedding status.
 */
package app.wedding2

import android.view.View
import app.wedding.view.LoversPropView
import com.zenmelin.oao.module.wedding.ui.WeddingReadyActivity

internal class RefreshWeddingStatusAction(private val activity: WeddingReadyActivity) : Function1<View, Unit> {
    override fun invoke(v: View) {
        activity.showLoadingDialog("正在获取...", true)
        (activity.getPresenter() as LoversPropView?)?.getCanWeddingStatus()
    }
}
