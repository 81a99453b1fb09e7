/*
 * Turns a guardian list response into a GuardianRankDataResult for the guardian presenter's view,
 * splitting the items into a top guardian and the rest. Afterwards it also forwards the raw
 * response through onGuardianResult. Both view calls happen for every response, onGuardianInfo
 * first and then onGuardianResult.
 */
package usercenter

import app.guardian.GuardianRankDataResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import io.reactivex.rxjava3.functions.Consumer

class GuardianResultConsumer(private val presenter: GuardianPresenter) :
    Consumer<Result<GuardianResponse.Result?>> {
    override fun accept(result: Result<GuardianResponse.Result?>) {
        if (result.isSuccess() && result.data != null) {
            val data = result.data!!
            val users = data.items
            // the first user is the top guardian, the rest follow
            if (users!!.size > 0) {
                // With users A, B and C, the top guardian is A and the rest is [B, C]. subList is
                // a view over users, not a copy.
                GuardianPresenter.currentView(presenter)?.onGuardianInfo(
                    GuardianRankDataResult(
                        data.freeGuard,
                        users[0],
                        users.subList(1, users.size),
                        data.myGuard,
                        result.isSuccess(),
                        result.msg
                    )
                )
            } else {
                // With no users, getOrNull(0) yields null and the rest is a new empty list.
                GuardianPresenter.currentView(presenter)?.onGuardianInfo(
                    GuardianRankDataResult(
                        data.freeGuard,
                        users.getOrNull(0),
                        ArrayList<GuardianResponse.User>(),
                        data.myGuard,
                        result.isSuccess(),
                        result.msg
                    )
                )
            }
        } else {
            // A failed response, or one without data, gets a result built from named arguments,
            // with only an empty items list, the success flag and the message set.
            GuardianPresenter.currentView(presenter)?.onGuardianInfo(
                GuardianRankDataResult(
                    items = emptyList(),
                    success = result.isSuccess(),
                    msg = result.msg
                )
            )
        }
        // This runs after onGuardianInfo on every path and passes the response data even when it
        // is null.
        GuardianPresenter.currentView(presenter)?.onGuardianResult(
            result.isSuccess(),
            result.data,
            result.msg
        )
    }
}
