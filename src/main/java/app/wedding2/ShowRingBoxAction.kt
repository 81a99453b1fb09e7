package app.wedding2

import android.view.View
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity

internal class ShowRingBoxAction(
    private val nestInfo: NestInfo,
    private val activity: UserXiaoWoActivity,
    private val props: List<LoversPropInfo>
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // Without a current prop no dialog opens.
        val info = nestInfo.loversPropDto ?: return
        val type = nestInfo.closenessType
        // Kept in progressDialog so PropSelectionHandler can close it on a null selection.
        activity.progressDialog = RingBoxDialog(activity, type, info, props).also {
            it.listener = PropSelectionHandler(activity)
        }
        activity.progressDialog?.showDialog()
    }
}
