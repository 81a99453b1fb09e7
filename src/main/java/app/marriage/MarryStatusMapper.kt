package app.marriage

import app.marriage.MarryRingShop.MarryRingRst
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
import ii.r_2
import li.o_2

class MarryStatusMapper(val subject: ak.r_2<MarryRingRst>) :
    o_2<Result<WeddingStatusResult>, r_2<MarryRingRst>> {
    override fun apply(ret: Result<WeddingStatusResult>): r_2<MarryRingRst> {
        if (!ret.isSuccess) {
            return r_2.error(Throwable())
        }
        val data = ret.data
        // Missing data or a cpStatus of 1 is turned into an error rather than a result.
        if (data == null || data.cpStatus == 1) {
            return r_2.error(Throwable())
        }

        val usedSingle = data.loversProp != null
        // Takes user from the cached value but always sets married false, then stores the new
        // result back.
        return r_2.just(subject.a.let { MarryRingRst(false, usedSingle, it.user).also { subject.a = it } })
    }
}
