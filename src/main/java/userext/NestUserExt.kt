package userext

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.NestUser

/**
 * The nest member as a SimpleUser; its head (avatar frame) is kept as headWear.
 */
fun NestUser.toSimpleUser(): SimpleUser = SimpleUser(id, nickname, avatar, sex).also { it.headWear = head }
