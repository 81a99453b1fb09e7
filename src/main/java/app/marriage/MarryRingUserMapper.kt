package app.marriage

import app.marriage.MarryRingShop.MarryRingRst
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import ii.r_2
import li.o_2

class MarryRingUserMapper(val subject: ak.r_2<MarryRingRst>) :
    o_2<Result<GuardianResponse.User>, r_2<MarryRingRst>> {
    override fun apply(ret: Result<GuardianResponse.User>): r_2<MarryRingRst> {
        if (!ret.isSuccess) {
            return r_2.error(Throwable())
        }

        // A successful response with no data still counts as an error.
        val user = ret.data ?: return r_2.error(Throwable())
        // Keeps the cached married and usedSingleRing, swaps in the fetched user, and caches the
        // result.
        return r_2.just(subject.a.let { MarryRingRst(it.married, it.usedSingleRing, user).also { subject.a = it } })
    }
}
