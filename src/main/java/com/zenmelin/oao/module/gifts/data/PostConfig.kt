/*
 * Configures a gift-sending flow: which sections to show, whether to send or combo, the target and
 * scene, and which user, page or gift meta starts selected. Gson fills it by the SerializedName
 * keys, and the no-arg constructor supplies the defaults. The parcel constructor starts from those
 * defaults and overwrites every field in a fixed order that writeToParcel mirrors, so any new
 * field must be added at the same position in both methods.
 */
package com.zenmelin.oao.module.gifts.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.wedding.data.SimpleNestInfo

class PostConfig() : Parcelable {
        @SerializedName("isShowGiftCoupon")
        var isShowGiftCoupon: Boolean = true
        @SerializedName("isSendGift")
        var isSendGift: Boolean = true
        /**
         * Written to the parcel by name, together with sendGiftScene.
         */
        @SerializedName("sendTargetType")
        var sendTargetType: SendTargetType = SendTargetType.DEFAULT
        @SerializedName("sendGiftScene")
        var sendGiftScene: SendGiftScene = SendGiftScene.CHAT
        @SerializedName("isShowGiftBox")
        var isShowGiftBox: Boolean = true
        @SerializedName("needCombo")
        var needCombo: Boolean = true
        @SerializedName("isSendMsg")
        var isSendMsg: Boolean = true
        @SerializedName("isShowToUser")
        var isShowToUser: Boolean = true
        /**
         * The JSON key is "scene", not the property name.
         */
        @SerializedName("scene")
        var showScene: String = "" // 场景显示
        @SerializedName("postGiftToDesc")
        var postGiftToDesc: String = ""
        @SerializedName("defaultSelectedUser")
        var defaultSelectedUser: SimpleUser? = null // 默认选择的用户
        @SerializedName("groupInfo")
        var groupInfo: GroupBrief? = null
        @SerializedName("defaultSelectedMetaId")
        var defaultSelectedMetaId: String? = null // 默认选择的礼物Meta
        @SerializedName("defaultSelectedPageIndex")
        var defaultSelectedPageIndex: Int = 0 // 默认选择的礼物分页
        @SerializedName("title")
        var title: String? = null
        @SerializedName("ownerId")
        var ownerId: String? = null
        @SerializedName("roomNo")
        var roomNo: String? = null // 房间号码
        @SerializedName("isShowStar")
        var isShowStar: Boolean = true // 是否显示星球
        @SerializedName("isShowExclusive")
        var isShowExclusive: Boolean = false
        @SerializedName("isShowPropGift")
        var isShowPropGift: Boolean = true // 是否显示道具礼物
        @SerializedName("isShowStarship")
        var isShowStarship: Boolean = false // 是否显示星舰
        @SerializedName("postId")
        var postId: String? = null
        @SerializedName("isImmediateSend")
        var isImmediateSend: Boolean = false
        @SerializedName("simpleNestInfo")
        var simpleNestInfo: SimpleNestInfo? = null

    constructor(parcel: Parcel) : this() {
        // writeParcelable records a null marker for a null object, so a null user reads back as
        // null.
        defaultSelectedUser = parcel.readParcelable(SimpleUser::class.java.classLoader)
        // Booleans travel as single bytes; any non-zero byte reads as true.
        isShowGiftCoupon = parcel.readByte() != 0.toByte()
        isSendGift = parcel.readByte() != 0.toByte()
        // Enums are stored by constant name. A null string falls back to the default, while a name
        // that is not a constant makes valueOf throw IllegalArgumentException, so renaming a
        // constant changes what older writes can be read as.
        sendTargetType = parcel.readString()?.let { SendTargetType.valueOf(it) } ?: SendTargetType.DEFAULT
        sendGiftScene = parcel.readString()?.let { SendGiftScene.valueOf(it) } ?: SendGiftScene.CHAT
        groupInfo = parcel.readParcelable(GroupBrief::class.java.classLoader)
        isShowGiftBox = parcel.readByte() != 0.toByte()
        needCombo = parcel.readByte() != 0.toByte()
        isSendMsg = parcel.readByte() != 0.toByte()
        isShowToUser = parcel.readByte() != 0.toByte()
        defaultSelectedMetaId = parcel.readString()
        defaultSelectedPageIndex = parcel.readInt()
        title = parcel.readString()
        ownerId = parcel.readString()
        roomNo = parcel.readString()
        isShowStar = parcel.readByte() != 0.toByte()
        isShowExclusive = parcel.readByte() != 0.toByte()
        isShowPropGift = parcel.readByte() != 0.toByte()
        isShowStarship = parcel.readByte() != 0.toByte()
        postId = parcel.readString()
        isImmediateSend = parcel.readByte() != 0.toByte()
        simpleNestInfo = parcel.readParcelable(SimpleNestInfo::class.java.classLoader)
        // These two fields are written last; orEmpty turns a null read into an empty string, which
        // keeps the properties non-null.
        showScene = parcel.readString().orEmpty()
        postGiftToDesc = parcel.readString().orEmpty()
    }

    /**
     * Boolean flags are written as 1 or 0 bytes, and enums by name, matching how the parcel
     * constructor decodes them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(defaultSelectedUser, flags)
        parcel.writeByte(if (isShowGiftCoupon) 1 else 0)
        parcel.writeByte(if (isSendGift) 1 else 0)
        parcel.writeString(sendTargetType.name)
        parcel.writeString(sendGiftScene.name)
        parcel.writeParcelable(groupInfo, flags)
        parcel.writeByte(if (isShowGiftBox) 1 else 0)
        parcel.writeByte(if (needCombo) 1 else 0)
        parcel.writeByte(if (isSendMsg) 1 else 0)
        parcel.writeByte(if (isShowToUser) 1 else 0)
        parcel.writeString(defaultSelectedMetaId)
        parcel.writeInt(defaultSelectedPageIndex)
        parcel.writeString(title)
        parcel.writeString(ownerId)
        parcel.writeString(roomNo)
        parcel.writeByte(if (isShowStar) 1 else 0)
        parcel.writeByte(if (isShowExclusive) 1 else 0)
        parcel.writeByte(if (isShowPropGift) 1 else 0)
        parcel.writeByte(if (isShowStarship) 1 else 0)
        parcel.writeString(postId)
        parcel.writeByte(if (isImmediateSend) 1 else 0)
        parcel.writeParcelable(simpleNestInfo, flags)
        parcel.writeString(showScene)
        parcel.writeString(postGiftToDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PostConfig> {
        override fun createFromParcel(parcel: Parcel): PostConfig {
            return PostConfig(parcel)
        }

        override fun newArray(size: Int): Array<PostConfig?> {
            return arrayOfNulls(size)
        }
    }
}
