/*
 * Pairs the regular and VIP sign-in rewards with whether the user is VIP.
 */
package signin

import com.zenmelin.oao.module.signin.result.SignInRewardItem

data class SignInRewardInfo(
    val item: SignInRewardItem?,
    val vipItem: SignInRewardItem?,
    val isVip: Boolean = false
)
