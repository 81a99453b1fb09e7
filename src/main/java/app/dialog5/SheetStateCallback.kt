package app.dialog5

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Tied to one behavior. It reacts only when the new state is 1, and then passes 3 to setState on that behavior.
 */
class SheetStateCallback(val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, slideOffset: Float) {}

    override fun onStateChanged(view: View, i: Int) {
        if (i == 1) {
            behavior.setState(3)
        }
    }
}
