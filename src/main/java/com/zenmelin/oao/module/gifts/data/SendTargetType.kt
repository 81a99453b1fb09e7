/*
 * Five send-target kinds; DEFAULT is declared first, so it has ordinal 0.
 */
package com.zenmelin.oao.module.gifts.data

enum class SendTargetType {
    DEFAULT,
    CP_NEST,
    ROOM_ALL,
    DYNAMIC,
    AUCTION_FEEDBACK
}
