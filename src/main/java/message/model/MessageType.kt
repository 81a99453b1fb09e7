/*
 * Message kinds, each with a fixed Int code. The codes skip numbers, so from EXPRESS on a value
 * differs from its ordinal, for example 5 against 2.
 */
package message.model

enum class MessageType(val value:Int){
    TEXT(0),
    //礼物消息
    GIFT(1),
    EXPRESS(5),
    REMOVE_RELATION(6),
    //系统消息
    CHAT_SYSTEM(11),
    CHAT_SYSTEM_PRESENT_PROMPT(12),
    //消息版
    XIAO_WO_MESSAGE_BOARD(13),
    REQUEST_DELETE_GUARDIAN(14),
    REQUEST_LIMIT_RELATION(15),
    REPLY_LIMIT_RELATION(16),
    TRAVEL_INVITE(17),
    TRAVEL_ACCEPT(18),
}
