/*
 * Turns a wedding status result into ring state: married is set false, the single-ring flag
 * follows whether loversProp is present, and the holder's existing user is kept.
 */
package app.marriage

import app.marriage.MarryRingShop.MarryRingRst
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class MarryStatusMapper(val subject: Ref.ObjectRef<MarryRingRst>) :
    Function<Result<WeddingStatusResult>, Observable<MarryRingRst>> {
    override fun apply(ret: Result<WeddingStatusResult>): Observable<MarryRingRst> {
        if (!ret.isSuccess) {
            return Observable.error(Throwable())
        }
        val data = ret.data
        // A cpStatus of 1 is treated as an error; for example, cpStatus 0 with loversProp set
        // gives (false, true, previous user).
        if (data == null || data.cpStatus == 1) {
            return Observable.error(Throwable())
        }

        val usedSingle = data.loversProp != null
        return Observable.just(subject.element.let { MarryRingRst(false, usedSingle, it.user).also { subject.element = it } })
    }
}
