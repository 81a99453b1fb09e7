/*
 * Mutable settings that Gson fills by JSON key, with several lists kept as raw strings for callers
 * to parse.
 */
package com.zenmelin.oao.manager.config

import app.model4.TextLengthLimits
import com.google.gson.annotations.SerializedName

class RelatedConfig {
    /**
     * If the JSON has no "luckySwitch" key, both flags stay false, because Gson starts from this
     * default object.
     */
    @SerializedName("luckySwitch")
    var luckySwitch: LuckySwitch = LuckySwitch(false, false)

    /**
     * The JSON key "itemList" maps here, and topList and songUpload also map to other property
     * names, so search by key.
     */
    @SerializedName("itemList")
    var backPackItemList: String? = null

    @SerializedName("chatPrice")
    var chatPrice: Int? = null

    @SerializedName("topList")
    var rankListString: String? = null

    @SerializedName("storeItemList")
    var storeItemList: String? = null

    @SerializedName("memberEntry")
    var memberEntry: Boolean? = null

    @SerializedName("songUpload")
    var songUpdateTips: String? = null

    @SerializedName("spySwitch")
    var spySwitch: Boolean? = null

    @SerializedName("enjoySwitch")
    var enjoySwitch: Boolean? = null

    @SerializedName("audioVerifyCheck")
    var audioVerifyCheck: Boolean? = null

    @SerializedName("scriptTabList")
    var scriptTabList: String? = null

    @SerializedName("scriptSortedList")
    var scriptSortedList: String? = null

    @SerializedName("storySubmitConfig")
    var storySubmitConfig: TextLengthLimits? = null

}
