/*
 * A callable action that dismisses the referenced dialog if it is showing, then opens the travel
 * rules page in a web activity started from the fragment's context.
 */
package app.dialog4

import androidx.appcompat.app.AppCompatDialog
import com.zenmelin.oao.module.acts.turtle.TurtleIslandsFragment
import com.zenmelin.oao.module.basic.SimpleWebActivity
import app.server.ServerUrls
import kotlin.jvm.internal.Ref

class OpenRulesAction(
    private val dialogRef: Ref.ObjectRef<AppCompatDialog>,
    private val fragment: TurtleIslandsFragment,
) : () -> Unit {

    override fun invoke() {
        dialogRef.element?.takeIf { it.isShowing }?.dismiss()
        SimpleWebActivity.start(fragment.requireContext(), "", ServerUrls.buildAgentUrl("rules/travel.html"))
    }
}
