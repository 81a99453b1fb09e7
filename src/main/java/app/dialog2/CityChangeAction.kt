/*
 * Applies a confirmed city to the edit screen and flags the form as changed when it differs from
 * the loaded city; with no loaded detail, a null city gives false.
 */
package app.dialog2

import com.zenmelin.oao.module.usercenter.UserDetailEditActivity

class CityChangeAction(private val activity: UserDetailEditActivity) : (String?) -> Unit {

    override fun invoke(city: String?) {
        val onConfirm = activity
        onConfirm.locationView?.text = city
        onConfirm.isSaving = city != onConfirm.detailResponse?.user?.city
    }
}
