/*
 * Wraps one nullable comment switch read from JSON; equals, hashCode and toString all depend on
 * that single value.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class UserScriptSetting(

        @SerializedName("openComment")
        val openComment: Boolean?,

        ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserScriptSetting) return false

        if (openComment != other.openComment) return false

        return true
    }

    override fun hashCode(): Int {
        // Gives 1231 for true, 1237 for false and 0 for null.
        return openComment?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserScriptSetting(openComment=$openComment)"
    }


}
