/*
 * Turns the loaded guard-reset request into dialog state on the main thread. Status 1 and 2 are
 * settled and show a text, a seal image and a single confirm button. Any other status shows the
 * request and both answer buttons.
 */
package app.lovers

import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.MutualDeleteGuardInfo
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.TimeUtils
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class MutualDeleteGuardResultHandler(private val dialog: MutualDeleteGuardDialog) : Consumer<Result<MutualDeleteGuardInfo>> {
    override fun accept(result: Result<MutualDeleteGuardInfo>) {
        if (result.isSuccess) {
            val info = result.data
            // Settled states set pending true so the single button closes the dialog on click. The
            // open state sets it false so closing waits for a successful reply.
            when(info.status) {
                2 -> {
                    dialog.pending = true
                    dialog.contentView?.text = "你已拒绝与${dialog.partner?.nickname}互删守护值"
                    dialog.sealView?.setVisibleIf(true)
                    dialog.sealView?.setImageResource(R.drawable.ic_guard_yjj)

                    dialog.updateButtons(null, "确定")
                }
                1 -> {
                    dialog.pending = true
                    dialog.contentView?.text = "你已同意与${dialog.partner?.nickname}互删守护值，你们对彼此的守护值已经清零"
                    dialog.sealView?.setVisibleIf(true)
                    dialog.sealView?.setImageResource(R.drawable.ic_guard_yty)

                    dialog.updateButtons(null, "确定")
                }
                else -> {
                    dialog.pending = false
                    // The reply window shown is the hours between createTime and expireTime.
                    dialog.contentView?.text = "${dialog.partner?.nickname}请求与你互删守护值，一旦同意则双方对彼此的守护值将清零。亲密等级赠送的物品也会清除\n请在${TimeUtils.minutesBetween(info.createTime, info.expireTime)}小时内答复，否则将自动拒绝"
                    dialog.updateButtons("拒绝", "同意")
                }
            }
        }
        else ToastUtil.showToastWithDuration(0, result.msg)
    }
}
