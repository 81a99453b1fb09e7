/*
 * Song record for the music console that Gson fills from JSON and that converts to and from the
 * protocol's Live.SongItem. toSongItem copies fields into the protobuf builder and turns an empty
 * or null uploader into an empty string. fromSongItem rebuilds a Song from an item. sId,
 * timestamp, listType and state carry @Expose with no serialized name, and state starts as INIT.
 */
package com.zenmelin.oao.module.game.live.musicconsole;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenmelin.wolf.common.protocol.Live;

public class Song {

    @SerializedName("id")
    public String songId = "";

    /**
     * Numeric id sent as SongItem's id, separate from the string songId.
     */
    @Expose
    public int sId;

    @SerializedName("songName")
    public String name = "";

    @SerializedName("singer")
    public String singerName = "";

    @SerializedName("uploader")
    public String uploaderName = "";

    @SerializedName("songUrl")
    public String songPath = "";

    @SerializedName("lyricUrl")
    public String lrcPath = "";

    @Expose
    public long timestamp;

    @Expose
    public int listType;

    @SerializedName("songType")
    public int songType;

    @SerializedName("duration")
    public long duration;

    @SerializedName("sourceId")
    public String sourceId = "";

    /**
     * Starts as INIT; fromSongItem replaces it with the item's state.
     */
    @Expose
    public Live.SongState state = Live.SongState.INIT;

    public Song(String name, String singerName, String uploaderName, String songPath, String lrcPath) {
        this.name = name;
        this.singerName = singerName;
        this.uploaderName = uploaderName;
        this.songPath = songPath;
        this.lrcPath = lrcPath;
    }

    public Live.SongItem toSongItem() {
        // Protobuf string setters throw NullPointerException on null. songId, sourceId, name,
        // singer and songPath rely on their "" defaults, but the five-argument constructor or Gson
        // can set them to null. Only the uploader is guarded.
        return Live.SongItem.newBuilder()
                .setId(this.sId)
                .setSongId(this.songId)
                .setSongType(songType)
                .setSongName(this.name)
                .setUploader(TextUtils.isEmpty(this.uploaderName) ? "" : this.uploaderName)
                .setSourceId(this.sourceId)
                .setState(this.state)
                .setDuration(this.duration)
                .setSinger(this.singerName)
                .setSongUrl(this.songPath)
                .build();
    }

    public static Song fromSongItem(Live.SongItem songItem) {
        // lrcPath is set to null here, replacing the "" default, so a song rebuilt from an item
        // has no lyric path; timestamp and listType stay 0.
        Song song = new Song(songItem.getSongName(), songItem.getSinger(), songItem.getUploader(), songItem.getSongUrl(), null);
        song.sId = songItem.getId();
        song.songId = songItem.getSongId();
        song.songType = songItem.getSongType();
        song.sourceId = songItem.getSourceId();
        song.state = songItem.getState();
        song.duration = songItem.getDuration();
        return song;
    }

    @Override
    public String toString() {
        return "Song{" +
                "songId='" + songId + '\'' +
                ", sId=" + sId +
                ", name='" + name + '\'' +
                ", singerName='" + singerName + '\'' +
                ", uploaderName='" + uploaderName + '\'' +
                ", songPath='" + songPath + '\'' +
                ", lrcPath='" + lrcPath + '\'' +
                ", timestamp=" + timestamp +
                ", listType=" + listType +
                ", songType=" + songType +
                ", duration=" + duration +
                ", sourceId='" + sourceId + '\'' +
                ", state=" + state +
                '}';
    }

    /**
     * No-argument constructor leaves every string field at its "" default and is available to Gson
     * when deserializing.
     */
    public Song() {
    }
}
