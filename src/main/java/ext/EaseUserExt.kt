package ext

import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.data.SimpleUser

/**
 * The chat peer as the app's SimpleUser (id, nickname, avatar).
 */
fun EaseUser.asSimpleUser(): SimpleUser = SimpleUser(id, nickname, avatar)
