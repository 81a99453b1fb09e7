/*
 * Gson body for sending a gift, filled by one of two constructors. The first sets toUid and a
 * scene value that serializes as giftType, and the second sets id instead. Fields that a
 * constructor skips stay null or 0, and neither constructor sets id1 or id2.
 */
package com.zenmelin.oao.http.body

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.body.BaseBody

class SendPresentBody: BaseBody {

    constructor(toUid: String?,
                presentId: String,
                amount: Int,
                sendGiftScene: Int?,
                giftCat: Int,
                words: String?): super() {
        this.toUid = toUid
        this.presentId = presentId
        this.amount = amount
        this.sendGiftScene = sendGiftScene
        this.giftCat = giftCat
        this.words = words
    }

    @SerializedName("id1")
    private var id1: String? = null

    @SerializedName("id2")
    private var id2: String? = null

    @SerializedName("amount")
    private var amount: Int = 0 // 赠送数量

    @SerializedName("giftId")
    private var presentId: String? = null // 礼物ID

    constructor(id: String?, presentId: String, amount: Int, giftCat: Int, words: String?): super() {
        this.id = id
        this.presentId = presentId
        this.amount = amount
        this.giftCat = giftCat
        this.words = words
    }

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("giftCat")
    private var giftCat: Int = 0 // 礼物种类

    @SerializedName("words")
    private var words: String? = null // 送礼留言

    @SerializedName("toUid")
    private var toUid: String? = null // 收礼人的uid

    /**
     * The property name differs from its JSON key, so sendGiftScene is sent as giftType.
     */
    @SerializedName("giftType")
    private var sendGiftScene: Int? = null

}
