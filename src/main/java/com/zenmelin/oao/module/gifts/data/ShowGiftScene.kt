/*
 * Maps each gift-display scene to an int code in scene, with All as 0; codes skip values, so match
 * on scene, not ordinal.
 */
package com.zenmelin.oao.module.gifts.data

/**
 * 显示礼物类型
 *
 */
enum class ShowGiftScene(var scene: Int) {
    /**
     * 所有
     */
    All(0),

    CHAT(1),

    HGT_UserInfoCard(2),

    WEDDING(3),

    LIVE_CHAT(5),

    UserInfo(6),

    LiveUserInfoCard(7),

    RANK_GUARD(8),

    CP_ROOM(13),

    XIAOWO(14),

    HGD(16),

    HGD_UserInfoCard(18),

    GIFT_Illustration(21),

    /**
     * 求婚惊喜
     */
    ProposalSurprise(24),

    WeddingUserInfoCard(25),

    AuctionBid(26),

}
