/*
 * An immutable Gson-mapped data class that holds a message's extra fields: sender profile, gift
 * amounts, item, VIP status, redirect and expiry.
 */
package app.textextra

import com.google.gson.annotations.SerializedName

/**
 * Only two properties are renamed: message_sub_type maps to subType and expired maps to
 * expiredTime; every other JSON key must match its property name exactly. Gson does not run
 * Kotlin's constructor null checks, so a key missing from the JSON can leave a non-null String
 * property null.
 */
data class TextExtraBean(@SerializedName("message_sub_type") val subType: Int
                         , val userId: String
                         , val familyId: String
                         , val nickname: String
                         , val avatar: String
                         , val bubbleId: String
                         , val headWear: String
                         , val toNickName: String
                         , val giftId: String
                         , val giftAmount: Int
                         , val giftPrizeAmt: Int
                         , val giftCharmPrizeAmt: Int
                         , val itemId:String
                         , val itemName:String
                         , val itemNum : String
                         , val expressId:String
                         , val closeness: Int
                         , val isVip: Boolean
                         , val vipLevel: Int
                         , val originId: String
                         , val tid: String
                         , val redirectType : Int
                         , val redirectTxt : String
                         , val id : Int

                         , val extraCharm: Int
                         , val ticket: Int
                         , @SerializedName("expired") val expiredTime: Long) {

    /**
     * Prints every property in declaration order, with expiredTime shown under its JSON name,
     * expired.
     */
    override fun toString(): String {
        return "TextExtraBean(subType=$subType, userId=$userId, familyId=$familyId, nickname=$nickname" +
                ", avatar=$avatar, bubbleId=$bubbleId, headWear=$headWear, toNickName=$toNickName" +
                ", giftId=$giftId, giftAmount=$giftAmount, giftPrizeAmt=$giftPrizeAmt" +
                ", giftCharmPrizeAmt=$giftCharmPrizeAmt, itemId=$itemId, itemName=$itemName" +
                ", itemNum=$itemNum, expressId=$expressId, closeness=$closeness, isVip=$isVip" +
                ", vipLevel=$vipLevel, originId=$originId, tid=$tid, redirectType=$redirectType" +
                ", redirectTxt=$redirectTxt, id=$id" +
                ", extraCharm=$extraCharm, ticket=$ticket, expired=$expiredTime)"
    }
}
