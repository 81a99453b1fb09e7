/*
 * Holds one friend entry (uid, original nickname, note, mutual flag and scType) and makes it
 * Parcelable through writeToParcel and the CREATOR companion, so it can travel in Intents or
 * Bundles.
 */
package com.zenmelin.oao.manager.db.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * @property nickname 原昵称
 * @property note 备注
 */
class FriendModel : Parcelable {

    var uid: String = ""
    var nickname: String? = null
    var note: String? = null
    /** 是否双向好友 */
    var each: Boolean = false
    /**
     * Defaults to 1 and is not set by the four-argument constructor, so only the parcel
     * constructor or a direct assignment changes it.
     */
    var scType: Int = 1

    constructor()

    constructor(uid: String, nickname: String?, note: String?, each: Boolean) {
        this.uid = uid
        this.nickname = nickname
        this.note = note
        this.each = each
    }

    /**
     * Reads fields in the order writeToParcel writes them: uid, nickname, note, each, scType;
     * reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) {
        // orEmpty turns a null string into "" so uid stays non-null.
        uid = parcel.readString().orEmpty()
        nickname = parcel.readString()
        note = parcel.readString()
        each = parcel.readInt() == 1
        scType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(nickname)
        parcel.writeString(note)
        parcel.writeByte(if (each) 1 else 0)
        parcel.writeInt(scType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendModel> {
        override fun createFromParcel(parcel: Parcel): FriendModel {
            return FriendModel(parcel)
        }

        override fun newArray(size: Int): Array<FriendModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "FriendModel(uid='$uid', nickname=$nickname, note=$note, each=$each, scType=$scType)"
    }
}
