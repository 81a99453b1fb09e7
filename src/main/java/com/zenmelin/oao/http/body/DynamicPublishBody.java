/*
 * Request body for publishing a post with text, media URLs and a visibility type, filled in one
 * constructor call.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.zenmelin.oao.http.body.BaseBody;

public class DynamicPublishBody extends BaseBody {

    public DynamicPublishBody(String text, List<String> photos, String flagTs, int visibleType) {
        txt = text;
        this.photos = photos;
        this.flagTs = flagTs;
        // publish is forced to true here, so every body built this way serializes public as true.
        publish = true;
        this.visibleType = visibleType;
    }

    @SerializedName("txt")
    public String txt;

    @SerializedName("mediaUrls")
    public List<String> photos;

    /**
     * The flagTs argument is sent under the JSON key cPostId, not under a name of its own.
     */
    @SerializedName("cPostId")
    public String flagTs;

    @SerializedName("public")
    public boolean publish;

    @SerializedName("visibleType")
    public int visibleType;

}
