package share

import app.share.ShareResult
import app.shareboard.ShareBoard
import app.util2.ToastUtil

class ShareResultConsumer(
    val info: ShareRoomData
): li.g_2<ShareBoard.ShareEvent> {
    /**
     * Events with a null type are skipped; Loading is shown as success, and Error shows its
     * message or a fallback.
     */
    override fun accept(t: ShareBoard.ShareEvent) {
        t.takeIf {
            it.type != null
        }?.let {
            when(val status = it.status){
                is ShareResult.Loading -> {
                    ToastUtil.showShortToast("${info.btnLabel}成功")
                }
                is ShareResult.Error -> {
                    ToastUtil.showShortToast(status.throwable?.message ?: "${info.btnLabel}失败")
                }
                else -> {}
            }
        }
    }
}
