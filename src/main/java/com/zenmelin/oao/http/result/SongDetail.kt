/*
 * Describes one song as the server returns it, with its singer, the issue it was uploaded under,
 * gift and like counts and the users who liked it. Gson fills it from JSON, and as a Parcelable it
 * can pass between Android components. The parcel constructor reads the seventeen values in
 * exactly the order writeToParcel writes them, so a new field must be added at the same position
 * in both.
 */
package com.zenmelin.oao.http.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SongDetail(
    @SerializedName("id")
    private val id: String,
    @SerializedName("singer")
    private val singer: SongSimpleUser?,
    @SerializedName("name")
    private val name: String?,
    @SerializedName("url")
    private val url: String?,
    @SerializedName("cover")
    private val cover: String?,
    @SerializedName("length")
    private val duration: Int,
    @SerializedName("author")
    private val author: String?,
    @SerializedName("desc")
    private val desc: String?,
    @SerializedName("uploadDate")
    private val uploadDate: String,
    @SerializedName("issueId")
    private val issueId: String,
    // 上传时所参加的期数
    @SerializedName("issueTitle")
    private val issueTitle: String?,
    @SerializedName("issueStartTime")
    private val issueStartTime: Long,
    @SerializedName("issueEndTime")
    private val issueEndTime: Long,
    @SerializedName("giftNum")
    private var giftNum: Int,
    @SerializedName("likeNum")
    private var likeNum: Int,
    @SerializedName("likes")
    private val likes: List<SongSimpleUser>?,
    @SerializedName("liked")
    private var liked: Boolean = false // 该歌曲是否被当前用户点赞过
) : Parcelable {
    /**
     * The !! on id and issueId throws NullPointerException if the parcel holds null in those
     * slots. A null uploadDate becomes an empty string instead, and the other nullable strings
     * stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(SongSimpleUser::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString()!!,
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(SongSimpleUser.CREATOR),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeParcelable records the singer's class name so readParcelable can rebuild it with
        // the SongSimpleUser class loader. A null singer is written as a marker and read back as
        // null.
        parcel.writeParcelable(singer, flags)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(cover)
        parcel.writeInt(duration)
        parcel.writeString(author)
        parcel.writeString(desc)
        parcel.writeString(uploadDate)
        parcel.writeString(issueId)
        parcel.writeString(issueTitle)
        parcel.writeLong(issueStartTime)
        parcel.writeLong(issueEndTime)
        parcel.writeInt(giftNum)
        parcel.writeInt(likeNum)
        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null.
        // For a list of two users it writes 2, then each user's fields without class names.
        parcel.writeTypedList(likes)
        parcel.writeByte(if (liked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SongDetail> {
        override fun createFromParcel(parcel: Parcel): SongDetail {
            return SongDetail(parcel)
        }

        override fun newArray(size: Int): Array<SongDetail?> {
            return arrayOfNulls(size)
        }
    }


}
