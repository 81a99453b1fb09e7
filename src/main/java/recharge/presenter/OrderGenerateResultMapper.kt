package recharge.presenter

import account.CurrentActivity
import com.zenmelin.oao.http.Result
import ii.r_2
import li.o_2
import message.MessageUtils
import app.payment.recharge.ChargeLoadException
import app.payment.recharge.StatusException

class OrderGenerateResultMapper(private val presenter: RechargePresenter) : o_2<Result<*>, r_2<*>> {

    override fun apply(t: Result<*>): r_2<*> {
        val dO = t.data
        // A success result whose data is null is still treated as an error.
        return if (t.isSuccess() && dO != null) {
            r_2.just(dO)
        } else {
            // Only 539 keeps the code, through StatusException; all other codes become
            // ChargeLoadException.
            return when (t.code) {
                535 -> {
                    CurrentActivity.runOnCurrent()
                    r_2.error<Any>(ChargeLoadException(""))
                }

                536 -> {
                    r_2.error<Any>(ChargeLoadException(t.msg))
                }

                539 -> {
                    r_2.error<Any>(StatusException(t.code, t.msg))
                }

                else -> {
                    val msg = t.msg
                    // A null or empty message is replaced by the recharge title plus a fixed text.
                    val emsg = if (msg.isNullOrEmpty()) {
                        MessageUtils.concat(presenter.rechargeTitle, "订单生成失败")
                    } else {
                        msg
                    }
                    r_2.error<Any>(ChargeLoadException(emsg))
                }
            }
        }
    }

}
