/*
 * Lists config feature keys; each constant's value holds its key string, which may differ from the
 * constant name: RANK_LIST holds TOP_LIST and BACK_PACK_ITEM_LIST holds ITEM_LIST.
 */
package app.server

enum class FeatureKey(internal val value: String) {
    // 上传音乐
    OPEN_SONG_UPLOAD("OPEN_SONG_UPLOAD"),
    //排行榜
    RANK_LIST("TOP_LIST"),
    //道具
    BACK_PACK_ITEM_LIST("ITEM_LIST"),
    //装扮商店
    SHOP_DECOR_LIST("SHOP_DECOR_LIST"),
    AUDIO_INPUT_VERIFY("BAN_AGORA"),
    //会员使用入场
    MEMBER_USE_ENTER("MEMBER_ENTRY"),
    ENJOY_USE_ENTER("ENJOY_SWITCH"),
    //脚本新标签
    SCRIPT_SORTED_LIST("HOME_TAB_NEW"),
    //脚本标签
    SCRIPT_TAB_LIST("SCRIPT_TAB"),
    //结婚热度奖励
    WEDDING_HOT_REWARD("CON_REWARDS"),
    //秘密开关
    SPY_SWITCH("SPY_SWITCH"),
    //私信收费入口
    CHAT_PRICE("CHAT_PRICE"),
    //投稿配置
    SUBMIT_CONFIG("SUBMIT_CONFIG")

}
