package app.setting

/**
 *设置开关类型
 */
enum class SettingSwitchType(val code: Int)  {
    //用户聊天开关
    ChatMsg(code = 1),
    //用户动态开关
    DynamicMessage(code = 2),
    //用户关注开关
    SubscribeNotify(code = 3),
    //我关注人开播通知开关
    LiveRoomNotify(code = 4),
    //隐藏不讨论
    NoDiscover(code = 5),
    //动态互动
    DynamicInteractNotify(code = 6),
    //纯净模式
    CloseRecommend(code = 7)

}
