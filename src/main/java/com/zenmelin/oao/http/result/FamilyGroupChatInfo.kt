package com.zenmelin.oao.http.result

import java.io.Serializable

/**
 * What FamilyGroupChatActivity needs of a family: its id, name and avatar, the chat group id and
 * the user's role in it (1 is the owner). Passed as the "family_detail" extra.
 */
class FamilyGroupChatInfo : Serializable {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null

    @JvmField
    var chatId: String? = null

    @JvmField
    var role: Int = 0
}
