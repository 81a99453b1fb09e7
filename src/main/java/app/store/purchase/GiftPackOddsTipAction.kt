/*
 * Click handler that opens a simple dialog about the pack's guaranteed minimum reward. The text is
 * a fixed prefix, then the minimum loot's name looked up by metaId, then a day text that PropUtils
 * builds from the loot's type and amount. The dialog closes through a MultiDismissClickListener.
 */
package app.store.purchase

import android.view.View
import app.avatar.MetaDataManager
import app.quiz.MultiDismissClickListener
import app.store.PropUtils
import com.zenmelin.oao.module.store.data.GiftPackDetails
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils

class GiftPackOddsTipAction(
    private val dialog: StoreBuyGiftPackDialog,
    private val details: GiftPackDetails
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val span = SpanUtils()
        span.append("单次10抽，至少必得")
        val minimumName = MetaDataManager.getNameById(details.minimumLoot?.metaId).orEmpty()
        span.append(minimumName + "(${PropUtils.buildDayText(details.minimumLoot?.type, details.minimumLoot?.amount?.toString())})")
        // SpanUtils applies this color to the segment appended just before, so only the name and
        // day text are colored, not the prefix.
        span.setForegroundColor(0xFFF8E155.toInt())
        DialogUtils.createSimpleDialog(
            dialog.context,
            "保底概率说明",
            span.create(),
            "确定",
            MultiDismissClickListener(23)
        )
    }
}
