/*
 * Click handler for the right select button. It stores 2 in the shared selection and highlights
 * rightCallSelectView. The names are passed in reverse order, so when isLeftFirst is true,
 * callName2 shows on the left and callName1 on the right; when it is false, the sides flip.
 */
package app.live.auction

import android.view.View
import app.binding.AuctionLimitRelationBinding
import com.zenmelin.wolf.common.protocol.Live
import kotlin.jvm.internal.Ref

class SelectRightCallListener(private val selection: Ref.IntRef,
                              private val binding: AuctionLimitRelationBinding,
                              private val relation: Live.SSelectRelation,
                              private val isLeftFirst: Boolean): (View) -> Unit {
    override fun invoke(view: View) {
        selection.element = 2
        binding.apply {
            CallNameDialog.showCallNames(binding, isLeftFirst, rightCallSelectView, relation.callName2, relation.callName1)
        }
    }
}
