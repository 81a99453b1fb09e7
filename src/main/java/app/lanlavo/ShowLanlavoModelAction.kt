/*
 * A no-argument action that starts LanlavoModelActivity with the value 1 from the given
 * HomeActivity, then dismisses the WelvoMexDialog.
 */
package app.lanlavo

import app.welvomex.WelvoMexDialog
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.lanlavo.LanlavoModelActivity

internal class ShowLanlavoModelAction(
    private val activity: HomeActivity,
    private val dialog: WelvoMexDialog
) : Function0<Unit> {
    override fun invoke() {
        LanlavoModelActivity.start(1, activity)
        dialog.dismiss()
    }
}
