/*
 * Hosts a ChargePanel inside a bottom sheet that is sized to 68% of the screen height and opened
 * expanded. The panel is built once the view exists, with its back button hidden, and is asked to
 * show the charge grid. When the view is torn down, the panel is unregistered from EventBus, its
 * presenter is detached and the reference is dropped, so the next onViewCreated builds a new
 * panel. Dismissal is passed on to an optional listener.
 */
package app.payment.recharge

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenmelin.oao.R
import org.greenrobot.eventbus.EventBus

class ChargeBottomSheet : BaseBottomSheetDialogFragment() {

    companion object

    /**
     * Created in onViewCreated and cleared in onDestroyView. A panel assigned before the view is
     * created is reused instead of being replaced.
     */
    var panel: ChargePanel? = null
    var dismissListener: ((DialogInterface) -> Unit)? = null

    override fun getLayoutResId(): Int = R.layout.layout_simple_bottom_charge

    override fun onDestroyView() {
        panel?.let {
            if (EventBus.getDefault().isRegistered(it)){
                EventBus.getDefault().unregister(it)
            }
            it.presenter.onDetach()
        }
        panel = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(dialog)
    }

    override fun onStart() {
        super.onStart()

        // The sheet container is the parent of the inflated layout. If there is no such parent, no
        // sizing is applied.
        val bottomSheetView = view?.parent as? View ?: return

        view?.post{
            // Sheet takes 68% of the screen height and opens fully expanded
            val behavior = BottomSheetBehavior.from(bottomSheetView)
            val params = bottomSheetView.layoutParams
            // For example, a display 2000 pixels tall gives 2000 * 0.68 = 1360 pixels for the
            // sheet.
            params.height = (requireActivity().resources.displayMetrics.heightPixels * 0.68f).toInt()
            bottomSheetView.layoutParams = params
            behavior.peekHeight = bottomSheetView.height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A panel is built only when none exists, so one set from outside is kept.
        if (panel == null) {
            panel = ChargePanel(
                requireActivity(),
                view,
                showBack = false
            ) {

            }
        }
        panel?.showCharge()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
