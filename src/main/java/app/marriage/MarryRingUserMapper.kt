/*
 * Turns a user lookup result into the next ring state, keeping the married and single-ring flags
 * from the shared holder, replacing only the user and writing the new state back.
 */
package app.marriage

import app.marriage.MarryRingShop.MarryRingRst
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class MarryRingUserMapper(val subject: Ref.ObjectRef<MarryRingRst>) :
    Function<Result<GuardianResponse.User>, Observable<MarryRingRst>> {
    override fun apply(ret: Result<GuardianResponse.User>): Observable<MarryRingRst> {
        // A failed call or missing data ends the stream with an error.
        if (!ret.isSuccess) {
            return Observable.error(Throwable())
        }

        val user = ret.data ?: return Observable.error(Throwable())
        return Observable.just(subject.element.let { MarryRingRst(it.married, it.usedSingleRing, user).also { subject.element = it } })
    }
}
