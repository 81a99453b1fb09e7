package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import base.BaseBody;

/**
 * Carries only the id of the script being praised.
 */
public class PraiseScriptBody extends BaseBody {
    public PraiseScriptBody(String scriptId) {
        this.scriptId = scriptId;
    }

    @SerializedName("scriptId")
    public String scriptId;
}
