/*
 * Gives Java callers static access to converting a marriage-response user into a SimpleUser.
 */
package app.convert

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.LoversResp

object MessageUtils {
    @JvmStatic
    fun toSimpleUser(user: LoversResp.MarryUser): SimpleUser = app.user.MessageUtils.toSimpleUser(user)
}
