/*
 * BaseBody subclass carrying one script id, set by the constructor and sent as scriptId.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class PraiseScriptBody extends BaseBody {
    public PraiseScriptBody(String scriptId) {
        this.scriptId = scriptId;
    }

    @SerializedName("scriptId")
    public String scriptId;
}
