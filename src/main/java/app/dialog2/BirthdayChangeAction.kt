/*
 * Applies a picked birthday to the edit screen. It shows the date as year-month-day in the default
 * locale and time zone, and marks the form changed when the date differs from the loaded birthday.
 */
package app.dialog2

import com.zenmelin.oao.module.usercenter.UserDetailEditActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BirthdayChangeAction(private val activity: UserDetailEditActivity) : (Long) -> Unit {

    override fun invoke(millis: Long) {
        val onDateSet = activity
        onDateSet.ageView?.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

        // With no loaded detail, the left side is null, so the flag becomes true.
        onDateSet.isSaving = onDateSet.detailResponse?.user?.birthday != millis
        onDateSet.birthday = millis
    }
}
