/*
 * Click handler for the left select button. It stores 1 in the shared selection for
 * SubmitCallNameListener to send, then highlights leftCallSelectView. When isLeftFirst is true,
 * callName1 shows on the left and callName2 on the right; otherwise they are swapped.
 */
package app.live.auction

import android.view.View
import app.binding.AuctionLimitRelationBinding
import com.zenmelin.wolf.common.protocol.Live
import kotlin.jvm.internal.Ref

class SelectLeftCallListener(private val selection: Ref.IntRef,
                             private val binding: AuctionLimitRelationBinding,
                             private val relation: Live.SSelectRelation,
                             private val isLeftFirst: Boolean): (View) -> Unit {
    override fun invoke(view: View) {
        selection.element = 1
        binding.apply {
            CallNameDialog.showCallNames(binding, isLeftFirst, leftCallSelectView, relation.callName1, relation.callName2)
        }
    }
}
