/*
 * Click handler for any View that starts DemoActivity from the held activity, whichever view was
 * clicked.
 */
package app.demo

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenmelin.oao.module.test.DemoActivity

class DemoActivityLauncher(
    private val activity: Activity,
) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, DemoActivity::class.java))
    }
}
