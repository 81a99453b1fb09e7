/*
 * Pairs an item type with its maximum version id; both fields are private, so only Gson reflection
 * fills them.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class ShopMaxIdItem {

    @SerializedName("itemType")
    private var itemType: String? = null

    @SerializedName("maxVerId")
    private var maxVerId: Int? = null
}
