package tips

import privilege.IconTextPrivilege
import privilege.PrivilegeRenderer
import privilege.TipTextBuilder

object MessageUtils {

    /**
     * A privilege shown as the image resId with the tip's texts: the builder's message as the text
     * row and its detail as the badge. A null builder gives the image alone.
     */
    fun createTip(resId: Int, builder: ((TipTextBuilder) -> Unit)?): PrivilegeRenderer {
        val tip = TipTextBuilder()
        builder?.invoke(tip)
        return IconTextPrivilege(resId, tip.message, tip.detail)
    }
}
