/*
 * Maps the short key strings carried by links onto named link kinds. Each constant stores its key,
 * and fromValue turns an incoming string back into a constant, falling back to NONE or UNKNOWN
 * when nothing else matches.
 */
package com.zenmelin.oao.util

/**
 * key is the text that fromValue matches, and it can differ from the constant name: CHARGE_REWARD
 * uses "arr" and LUCKY_SENIOR uses "adv_gacha".
 */
enum class LinkType(val key: String) {

    UNKNOWN("unknown"),
    NONE("none"),
    Script("script"),
    DupScript("dupScript"),
    Post("post"),
    Clan("clan"),
    JoinGame("joinGame"),
    User("user"),
    BROWSER("browser"),
    WEB("web"),
    HGD("hgd"),
    HGD_ROOM("hgdRoom"),
    ROOM("room"),
    VIP("vip"),
    ENJOY("enjoy"),
    CHARGE_REWARD("arr"),
    GIFT_TOP_RANK("gift_top_rank"),
    CONSUME_REWARD("csr"),
    LUCKY_SENIOR("adv_gacha"),
    CHARM_SHOP("charm_shop"),
    TRAVEL("travel")
    ;

    companion object Lookup {

        /**
         * Matching ignores case, so "SCRIPT" and "Script" both give Script. There is no branch for
         * BROWSER or WEB, so the keys "browser" and "web" return UNKNOWN, and so does "unknown"
         * via the else branch.
         */
        fun fromValue(key: String): LinkType {
            return when {
                key.equals(Script.key, ignoreCase = true) -> Script
                key.equals(DupScript.key, ignoreCase = true) -> DupScript
                key.equals(Post.key, ignoreCase = true) -> Post
                key.equals(Clan.key, ignoreCase = true) -> Clan
                key.equals(JoinGame.key, ignoreCase = true) -> JoinGame
                key.equals(User.key, ignoreCase = true) -> User
                key.equals(HGD.key, ignoreCase = true) -> HGD
                key.equals(HGD_ROOM.key, ignoreCase = true) -> HGD_ROOM
                key.equals(ROOM.key, ignoreCase = true) -> ROOM
                key.equals(VIP.key, ignoreCase = true) -> VIP
                key.equals(ENJOY.key, ignoreCase = true) -> ENJOY
                key.equals(CHARM_SHOP.key, ignoreCase = true) -> CHARM_SHOP
                key.equals(CHARGE_REWARD.key, ignoreCase = true) -> CHARGE_REWARD
                key.equals(GIFT_TOP_RANK.key, ignoreCase = true) -> GIFT_TOP_RANK
                key.equals(LUCKY_SENIOR.key, ignoreCase = true) -> LUCKY_SENIOR
                key.equals(CONSUME_REWARD.key, ignoreCase = true) -> CONSUME_REWARD
                key.equals(TRAVEL.key, ignoreCase = true) -> TRAVEL
                // An empty key maps to NONE rather than UNKNOWN, so a link with no key counts as
                // "no link" instead of an unsupported one.
                key.equals(NONE.key, ignoreCase = true) || key.equals("", ignoreCase = true) -> NONE
                else -> UNKNOWN
            }
        }

    }

}
