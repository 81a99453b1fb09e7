/*
 * Holds one guardian ranking result: the top entry, the ranked list, the caller's own entry, and
 * request status.
 */
package app.guardian

import com.zenmelin.oao.module.usercenter.result.GuardianResponse

data class GuardianRankDataResult(
    val freeGuard: Boolean = false,// 免费守护
    val first: GuardianResponse.User? = null,// 第一名
    val items: List<GuardianResponse.User>,
    val myRank: GuardianResponse.User? = null,// 我的守护
    val success: Boolean = true,
    val msg: String? = null
)
