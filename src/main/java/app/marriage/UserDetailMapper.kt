/*
 * Converts a user detail result into a guardian user result, always copying code and message and
 * building data from the detail's user.
 */
package app.marriage

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import io.reactivex.rxjava3.functions.Function

object UserDetailMapper : Function<Result<UserResponse.DetailResponse>, Result<GuardianResponse.User>> {
    override fun apply(ret: Result<UserResponse.DetailResponse>): Result<GuardianResponse.User> {
        val data = ret.data
        val user = data?.user
        val result = Result<GuardianResponse.User>()
        result.code = ret.code
        result.msg = ret.msg
        // Without a user the data stays null, which MarryRingUserMapper turns into an error.
        if (user != null) {
            result.data = GuardianResponse.User(
                user.id,
                user.nickname,
                user.avatar,
                user.headWear,
                user.sex,
                user.birthday,
                user.score,
                0,
                LoversMainActivity.selectedUser?.closeness ?: 2,
                user.isVip,
                user.vipLevel
            )
        }
        return result
    }
}
