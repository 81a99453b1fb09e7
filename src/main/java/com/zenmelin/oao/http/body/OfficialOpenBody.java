/*
 * BaseBody subclass sending a single string under the generic key value, set by the constructor.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class OfficialOpenBody extends BaseBody {
    public OfficialOpenBody(String value) {
        this.value = value;
    }

    @SerializedName("value")
    public String value;
}
