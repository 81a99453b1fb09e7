/*
 * Receives the prop chosen in RingBoxDialog and forwards it, with the activity's nestId, to the
 * activity's presenter as a LoversPropView. CP bookings call showPropUsed and KEEPSAKE bookings
 * call showPropResult.
 */
package app.wedding2

import app.wedding.WeddingBookingType
import app.wedding.view.LoversPropView
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity

internal class PropSelectionHandler(
    private val activity: UserXiaoWoActivity
) : RingBoxDialog.OnPropSelectedListener {
    override fun onPropSelected(info: LoversPropInfo?) {
        // A null selection only dismisses the activity's progressDialog, which ShowRingBoxAction
        // sets to the RingBoxDialog.
        if (info == null) {
            activity.progressDialog?.dismiss()
            return
        }
        val bookingType = activity.nestType
        // Booking types other than CP and KEEPSAKE do nothing. The cast throws if the presenter is
        // not a LoversPropView, and a null presenter skips the call.
        if (bookingType == WeddingBookingType.CP) {
            (activity.getPresenter() as LoversPropView?)?.showPropUsed(info, activity.nestId)
        } else if (bookingType == WeddingBookingType.KEEPSAKE) {
            (activity.getPresenter() as LoversPropView?)?.showPropResult(info, activity.nestId)
        }
    }
}
