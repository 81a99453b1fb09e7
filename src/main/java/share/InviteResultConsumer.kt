/*
 * Handles the reply to an invite request. A successful Result toasts a success text and posts an
 * InviteSuccessEvent on the default EventBus; otherwise the Result's own msg is toasted.
 */
package share

import app.event2.InviteSuccessEvent
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

object InviteResultConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        (t as Result<*>).apply {
            if (this.isSuccess) {
                ToastUtil.showShortToast("分享成功")
                EventBus.getDefault().post(InviteSuccessEvent())
            } else {
                ToastUtil.showShortToast(msg)
            }
        }
    }
}
