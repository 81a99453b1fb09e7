/*
 * BaseBody subclass where img travels under the JSON key key, alongside an int strictMode code
 * chosen by the caller.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class QiNiuIdentityBody extends BaseBody {

    @SerializedName("key")
    public String img;

    @SerializedName("strictMode")
    public int strictMode;

    public QiNiuIdentityBody(String img, int strictMode) {
        this.img = img;
        this.strictMode = strictMode;
    }
}
