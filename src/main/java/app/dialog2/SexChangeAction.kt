/*
 * Applies a checked gender to the edit screen. It sets the label and puts the matching icon on the
 * left, then stores the code and whether it differs from the loaded one.
 */
package app.dialog2

import android.graphics.drawable.Drawable
import app.handlers.Gender
import com.zenmelin.oao.module.usercenter.UserDetailEditActivity
import com.zenmelin.oao.util.NumberDisplayUtils
import androidx.core.content.ContextCompat

class SexChangeAction(private val activity: UserDetailEditActivity) : (Int, Gender?) -> Unit {

    override fun invoke(position: Int, gender: Gender?) {
        // A null gender leaves everything unchanged, and position plays no part.
        gender?.apply {
            val onCheck = activity

            onCheck.sexView?.text = this.label
            val sex = this.code
            val drawableRes = NumberDisplayUtils.getSexIconRes(sex)
            val drawable: Drawable? = ContextCompat.getDrawable(onCheck, drawableRes)
            onCheck.sexView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            // Requires detail data to be loaded, since the !! throws otherwise.
            onCheck.isSaving = onCheck.detailResponse!!.user.sex != sex
            onCheck.sex = sex
        }
    }
}
