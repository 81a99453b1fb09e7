/*
 * Shows two reward slots, each an icon, count and name, plus a confirm button. The views are
 * looked up in onViewCreated and stay null until then. The confirm button dismisses the dialog
 * through a 350 ms debounced click.
 */
package app.signin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.ui2.BaseDialog

class SignInRewardGiftDialog(context: Context) : BaseDialog(context) {
    var iconOne: ImageView? = null
    var countOne: TextView? = null
    var nameOne: TextView? = null
    var iconTwo: ImageView? = null
    var countTwo: TextView? = null
    var nameTwo: TextView? = null
    var sureButton: View? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_sing_in_reward_gift_pack
    }

    override fun onViewCreated(parent: View) {
        iconOne = findViewById(R.id.iconOneView)
        countOne = findViewById(R.id.countOneView)
        nameOne = findViewById(R.id.nameOneView)

        iconTwo = findViewById(R.id.iconTowView)
        countTwo = findViewById(R.id.countTowView)
        nameTwo = findViewById(R.id.nameTowView)

        sureButton = findViewById(R.id.btnSureView)
        sureButton?.setClickDebouncedDelay(350L) {
            dismiss()
        }

    }

    /**
     * Returning false keeps taps outside the dialog from closing it.
     */
    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }
}
