package app.dialog5

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Tied to one behavior. It reacts only when c receives 1, and then passes 3 to setState on that behavior.
 */
class SheetStateCallback(val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.c_2() {

    override fun b(view: View) {}

    override fun c(i: Int, view: View) {
        if (i == 1) {
            behavior.setState(3)
        }
    }
}
