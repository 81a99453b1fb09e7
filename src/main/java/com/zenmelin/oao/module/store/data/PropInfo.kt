/*
 * Holds a mutable record of one prop. Its list adapters use it as a MultiItemEntity, where
 * getItemType separates folder entries from ordinary props by the type string. The secondary
 * constructors fill different subsets of fields and leave the rest at their defaults. Parceling
 * carries only sixteen fields, so createTime, sortKey, discount, selected, locked, rank, tags and
 * status come back at their defaults after a round trip.
 */
package com.zenmelin.oao.module.store.data

import android.os.Parcel
import android.os.Parcelable
import app.store.model.PropActionData
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 该类用于保存道具的相关信息
 */
class PropInfo() : Parcelable, MultiItemEntity {
    var amount: Int = 0          //单次购买的数量
    var metaId: String? = null   //道具id
    /**
     * -1 is the value kept when no timestamp was set, here and in validT.
     */
    var createTime: Long = -1    //创建时间戳
    var validT: Long = -1        //过期时间戳
    var fileUrl: String? = null  //道具预览视频url
    var canUse: Boolean = false  //true则表示未过期可以使用，false则表示过期不能使用
    var name: String? = null     //道具名字
    var desc: String? = null     //道具描述
    var icon: String? = null     //道具图标
    var sortKey: String? = null  //排序key
    var previewUrl: String? = null //道具预览视频url
    var type: String? = null     //道具类型（如"script_bg": 剧本背景，"room_bg": 房间背景）
    /**
     * Defaults to true, unlike the other flags, so a record built by a constructor that does not
     * set inUse counts as in use.
     */
    var inUse: Boolean = true    //true表示该道具正在使用
    var count: Int = 0       //道具数量
    var price: Double = 0.0  //价格
    var discount: Double = 0.0  //折扣
    var selected: Boolean = false//选择状态
    var locked: Boolean = false  //“true”则表示该商品（道具等）是锁定的，不能使用的
    var group: String? = null //分组
    var expired: Boolean = false //true表示过期了
    var level: Int = 0 //级别
    var rank: Int = 0 //段位
    var tags: List<String>? = null //tag标签
    var status: PropActionData? = null //状态

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch shifts every later value into
     * the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        amount = parcel.readInt()
        metaId = parcel.readString()
        validT = parcel.readLong()
        fileUrl = parcel.readString()
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        canUse = parcel.readByte() != 0.toByte()
        name = parcel.readString()
        desc = parcel.readString()
        icon = parcel.readString()
        previewUrl = parcel.readString()
        price = parcel.readDouble()
        group = parcel.readString()
        type = parcel.readString()
        inUse = parcel.readByte() != 0.toByte()
        count = parcel.readInt()
        expired = parcel.readByte() != 0.toByte()
        level = parcel.readInt()
    }

    /**
     * amount, price, icon and the other fields not listed keep their defaults.
     */
    constructor(
        metaId: String?,
        validT: Long,
        fileUrl: String?,
        canUse: Boolean,
        name: String?,
        desc: String?,
        type: String?,
        inUse: Boolean,
        count: Int
    ): this() {
        this.metaId = metaId
        this.validT = validT
        this.fileUrl = fileUrl
        this.canUse = canUse
        this.name = name
        this.desc = desc
        this.type = type
        this.inUse = inUse
        this.count = count
    }

    /**
     * count arrives nullable; null is stored as 0.
     */
    constructor(
        amount: Int,
        metaId: String?,
        validT: Long,
        fileUrl: String?,
        canUse: Boolean,
        name: String?,
        desc: String?,
        count: Int?,
        group: String?,
        type: String?,
        tags: List<String>?
    ): this() {
        this.amount = amount
        this.metaId = metaId
        this.validT = validT
        this.fileUrl = fileUrl
        this.canUse = canUse
        this.name = name
        this.desc = desc
        this.count = count ?: 0
        this.type = type
        this.group = group
        this.tags = tags
    }

    /**
     * 该构造函数用于道具背包文件夹的构建
     * @param type 文件夹分类
     */
    constructor(name: String?, desc: String?, type: String?): this() {
        this.name = name
        this.desc = desc
        this.type = type
    }

    /**
     * 该构造函数用于道具背包文件夹的构建
     * @param type 文件夹分类
     */
    constructor(name: String?, desc: String?, type: String?, count: Int?): this() {
        this.name = name
        this.desc = desc
        this.type = type
        // A null count becomes 0, as in the eleven-argument constructor.
        this.count = count ?: 0
    }

    /**
     * 是否为文件夹；
     */
    override fun getItemType(): Int {
        // Exact, case-sensitive match on four type strings: "room_bg" gives 1, while null or any
        // other string gives 0. The set differs from PropItemsSimple.getItemType, which also
        // treats "writing_paper" as a folder.
        return if (type == "script_bg" || type == "room_bg" || type == "post_card" || type == "limit_relation") {
            1   //文件夹
        }else {
            0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(metaId)
        parcel.writeLong(validT)
        parcel.writeString(fileUrl)
        parcel.writeByte(if (canUse) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(icon)
        parcel.writeString(previewUrl)
        parcel.writeDouble(price)
        parcel.writeString(group)
        parcel.writeString(type)
        parcel.writeByte(if (inUse) 1 else 0)
        parcel.writeInt(count)
        parcel.writeByte(if (expired) 1 else 0)
        parcel.writeInt(level)
    }

    companion object {
        @JvmField
        val CREATOR = PropInfoCreator()

        class PropInfoCreator: Parcelable.Creator<PropInfo> {
            override fun createFromParcel(parcel: Parcel): PropInfo {
                return PropInfo(parcel)
            }

            override fun newArray(size: Int): Array<PropInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
