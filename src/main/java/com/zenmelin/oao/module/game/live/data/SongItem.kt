/*
 * Gson-mapped song record from JSON keys such as songName and songUrl, where only the id, name and
 * song URL are readable, plus a local selected flag. clearId and resetSongName overwrite the id
 * and name with fixed values, turning an item into a placeholder entry.
 */
package com.zenmelin.oao.module.game.live.data

import com.google.gson.annotations.SerializedName

class SongItem {

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("songName")
    private var songName: String? = null

    @SerializedName("singer")
    private var singer: String? = null

    @SerializedName("songType")
    private var songType: String? = null

    @SerializedName("uploader")
    private var uploader: String? = null


    @SerializedName("songUrl")
    private var songUrl: String? = null

    @SerializedName("lyricUrl")
    private var lyricUrl: String? = null

    var selected: Boolean = false


    fun getId(): String? {
        return id
    }

    fun getSongName(): String? {
        return songName
    }

    fun getSongUrl(): String? {
        return songUrl
    }

    fun clearId() {
        // The fixed "-1" id marks the placeholder and can be compared against real ids from the
        // server.
        id = "-1"
    }

    fun resetSongName() {
        songName = "关闭背景音乐"
    }
}
