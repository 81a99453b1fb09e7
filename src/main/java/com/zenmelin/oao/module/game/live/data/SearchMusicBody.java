/*
 * Music search request body extending BaseBody, filled in full by its one constructor: page size
 * limit, start position offset, keyword s and songType.
 */
package com.zenmelin.oao.module.game.live.data;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

/**
 * 搜索音乐
 */

public class SearchMusicBody extends BaseBody {

    /** 一次加载几首歌 */
    @SerializedName("limit")
    public int limit;

    /** 加载起始位置 */
    @SerializedName("offset")
    public String offset;

    /** 搜索时关键字 */
    @SerializedName("s")
    public String s;

    @SerializedName("songType")
    public int songType;

    /**
     * offset is a String rather than a number, so the caller passes the start position already
     * formatted.
     */
    public SearchMusicBody(int limit, String offset, String s, int songType) {
        this.limit = limit;
        this.offset = offset;
        this.s = s;
        this.songType = songType;
    }

}
