/*
 * Maps the short prop record that Gson reads from JSON, with @SerializedName fixing each key. It
 * is also a Parcelable and a MultiItemEntity. The parcel carries metaId, type, amount, expT,
 * inUse, name, desc, icon and canUse, so validT and fileUrl reset to their defaults after a round
 * trip. Subclasses may add members, but the parceling, toString and folder classification are
 * final and stay fixed.
 */
package com.zenmelin.oao.module.store.data

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * 道具简要信息
 *  metaId  —— str                    道具id
 *  type  —— str                      道具类型
 *  amount  —— int                    剩余时长/剩余数量
 *  expT  —— long                     过期时间戳
 *  inUse  —— bool                    是否在使用
 *  name  —— str                      道具名字
 *  desc  —— str                      描述
 *  icon  —— str                      icon地址
 *  canUse  —— bool                   true表示未过期可以使用，false表示过期不能使用
 */
open class PropItemsSimple() : Parcelable, MultiItemEntity {

    @SerializedName("metaId")
    var metaId: String = ""

    @SerializedName("type")
    var type: String = ""

    /**
     * validT and expT are separate keys, and both default to -1 when absent from the JSON.
     */
    @SerializedName("validT")
    var validT: Long = -1

    @SerializedName("expT")
    var expT: Long = -1

    @SerializedName("amount")
    var amount: Int = 0

    @SerializedName("inUse")
    var inUse: Boolean = false

    @SerializedName("name")
    var name: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("icon")
    var icon: String? = null

    /**
     * Private and not read by any method here; it is neither parceled nor printed by toString.
     */
    @SerializedName("fileUrl")
    private var fileUrl: String? = null

    @SerializedName("canUse")
    var canUse: Boolean = false

    constructor(
        metaId: String,
        type: String,
        amount: Int,
        expT: Long,
        inUse: Boolean,
        name: String?,
        desc: String?,
        icon: String?,
        canUse: Boolean
    ) : this() {
        this.metaId = metaId
        this.type = type
        this.amount = amount
        this.expT = expT
        this.inUse = inUse
        this.name = name
        this.desc = desc
        this.icon = icon
        this.canUse = canUse
    }

    constructor(parcel: Parcel) : this() {
        // metaId and type are non-null, so a null string in the parcel becomes "".
        metaId = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        amount = parcel.readInt()
        expT = parcel.readLong()
        inUse = parcel.readByte() != 0.toByte()
        name = parcel.readString()
        desc = parcel.readString()
        icon = parcel.readString()
        canUse = parcel.readByte() != 0.toByte()
    }

    /**
     * Final, so subclasses cannot change which types count as folders. Five type strings give 1,
     * including "writing_paper"; any other value, including the default "", gives 0.
     */
    final override fun getItemType(): Int {
        return if (type == "script_bg" || type == "room_bg" || type == "writing_paper" || type == "post_card" || type == "limit_relation") {
            1   //文件夹
        }else {
            0 //道具
        }
    }

    /**
     * Leaves out validT and fileUrl.
     */
    final override fun toString(): String {
        return "PropItemsSimple(metaId='$metaId', type='$type', amount=$amount, expT=$expT, inUse=$inUse, name=$name, desc=$desc, icon=$icon, canUse=$canUse)"
    }


    final override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel constructor reads back in this same order.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(metaId)
        parcel.writeString(type)
        parcel.writeInt(amount)
        parcel.writeLong(expT)
        parcel.writeByte(if (inUse) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(icon)
        parcel.writeByte(if (canUse) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = PropItemsSimpleCreator()

        class PropItemsSimpleCreator: Parcelable.Creator<PropItemsSimple> {
            override fun createFromParcel(parcel: Parcel): PropItemsSimple {
                return PropItemsSimple(parcel)
            }

            override fun newArray(size: Int): Array<PropItemsSimple?> {
                return arrayOfNulls(size)
            }
        }
    }
}
