/*
 * Holds the id, nickname and avatar of a user attached to a song, read by Gson and parcelled
 * inside SongDetail. Equality and hashing use only the id.
 */
package com.zenmelin.oao.http.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SongSimpleUser(
    @SerializedName("id")
    private val id: String,
    @SerializedName("nickname")
    private val nickname: String,
    @SerializedName("avatar")
    private val avatar: String
) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string, which keeps all three properties
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two users with the same id but a different nickname or avatar are equal, so list lookups and
     * sets match by id alone. hashCode uses the same id to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SongSimpleUser
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }


    companion object CREATOR : Parcelable.Creator<SongSimpleUser> {
        override fun createFromParcel(parcel: Parcel): SongSimpleUser {
            return SongSimpleUser(parcel)
        }

        override fun newArray(size: Int): Array<SongSimpleUser?> {
            return arrayOfNulls(size)
        }
    }

}
