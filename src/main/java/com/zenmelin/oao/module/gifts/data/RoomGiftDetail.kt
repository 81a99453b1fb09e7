/*
 * Pairs optional detail and head strings with a SimpleUser.
 */
package com.zenmelin.oao.module.gifts.data

import com.zenmelin.oao.data.SimpleUser

data class RoomGiftDetail(
        val detail: String?,
        val head: String?,
        val user: SimpleUser
)
