/*
 * Opens the need-purchase dialog only while the fragment is attached and its activity is not
 * finishing, since requireContext throws when detached.
 */
package lucky.lottery

import com.zenmelin.oao.util.DialogUtils
import kotlin.jvm.functions.Function0

class ContextActionLambda(private val fragment: LuckyLotteryBaseFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
            DialogUtils.showNeedPurchaseDialog(fragment.requireContext())
        }
    }
}
