/*
 * Forwards the success flag and the data of a guardian list response, unchanged, to the gift wall
 * presenter's view through onGuardianLoaded.
 */
package usercenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import io.reactivex.rxjava3.functions.Consumer

class GuardianSummaryConsumer(private val presenter: GiftWallPresenter) :
    Consumer<Result<GuardianResponse.Result>> {
    override fun accept(result: Result<GuardianResponse.Result>) {
        GiftWallPresenter.currentView(presenter)?.onGuardianLoaded(
            result.isSuccess(),
            result.data
        )
    }
}
