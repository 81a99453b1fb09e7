/*
 * A gift-result callback that ignores the gift info, the receipt and the extra map, and only
 * dismisses the dialog it was given.
 */
package ui.dialogs

import android.content.DialogInterface
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

/**
 * 礼物赠送结果返回后关闭弹窗
 */
class DismissOnGiftResult(private val dialog: DialogInterface) :
    (GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit {

    override fun invoke(
        giftItem: GiftActionInfo?,
        giftReceive: GiftReceive,
        giftInfos: Map<*, *>?
    ) {
        dialog.dismiss()
    }
}
