/*
 * A click handler that, once a user detail is loaded, dismisses the fragment and passes the user's
 * id, the full detail and the list position to onDetailCallback.
 */
package app.dialog5

import android.view.View

class SelectUserAction(private val dialog: UserBottomInfoFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.run {
            val user = userDetail?.userDetail
            if (user != null) {
                // The value is -1 only when arguments are absent; a bundle without the "position"
                // key yields 0.
                val position = arguments?.getInt("position") ?: -1
                dismissAllowingStateLoss()
                onDetailCallback?.invoke(
                    user.id,
                    userDetail!!,
                    position
                )
            }
        }
    }
}
