/*
 * Success callback that ItemDetailDialog hands to PropUseManager.useProp. It reports the prop's
 * type and a flag through the dialog's onResult, and skips the call when onResult is null. The
 * response object itself is never read.
 */
package app.store.purchase

import app.store.model.PropUseMode
import com.zenmelin.oao.http.result.UseGoodsResp
import com.zenmelin.oao.module.store.data.PropInfo

class UseResultCallback(
    private val action: PropUseMode,
    private val itemDetailDialog: ItemDetailDialog,
    private val info: PropInfo
) : (UseGoodsResp) -> Unit {
    override fun invoke(response: UseGoodsResp) {
        // USE maps to true and UN_USE to false; CONSUME reports nothing.
        when(action) {
            PropUseMode.USE -> itemDetailDialog.onResult?.invoke(info.type, true)
            PropUseMode.UN_USE -> itemDetailDialog.onResult?.invoke(info.type, false)
            PropUseMode.CONSUME -> {}
        }
    }
}
