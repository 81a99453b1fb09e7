/*
 * Carries one game invite: its id, sender, sender type, text and room.
 */
package app.notice

import app.chat.mapper.SimpleRoom
import com.zenmelin.oao.data.SimpleUser

data class GameInviteNotifyData(val id: Long, val fromUser: SimpleUser, val fromType: FromType, val content: String, val room: SimpleRoom)
