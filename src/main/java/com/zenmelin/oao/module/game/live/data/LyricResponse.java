package com.zenmelin.oao.module.game.live.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response carrying lyric text under the single "lyric" key.
 */
public class LyricResponse {

    @SerializedName("lyric")
    public String lyric;

}
