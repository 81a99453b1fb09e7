/*
 * Builds a SimpleUser from a LoversResp.MarryUser's id, nickname, avatar and sex, in that order.
 */
package app.user

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.LoversResp

object MessageUtils {
    @JvmStatic
    fun toSimpleUser(user: LoversResp.MarryUser): SimpleUser = SimpleUser(user.id, user.nickname, user.avatar, user.sex)
}
