/*
 * Gson-filled item summary whose setters are private, so other code only reads values; fields left
 * out of the JSON stay 0 or null.
 */
package com.zenmelin.oao.module.store.data

import com.google.gson.annotations.SerializedName

class PropInfoLite {
    @SerializedName("amount")
    var amount: Int = 0
        private set

    @SerializedName("metaId")
    var metaId: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

}
