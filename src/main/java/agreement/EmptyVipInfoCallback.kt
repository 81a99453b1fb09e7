/*
 * A VIP info callback that does nothing, for callers that only want the cache refreshed.
 */
package agreement

import com.zenmelin.oao.http.result.VipInfo

object EmptyVipInfoCallback : (VipInfo?) -> Unit { override fun invoke(info: VipInfo?) {} }
