/*
 * BaseBody subclass sending an app id and a phone number, both set by the constructor under keys
 * matching their field names.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class GetAuthCodeBody extends BaseBody {
    public GetAuthCodeBody(String lrsAppId, String phone) {
        this.lrsAppId = lrsAppId;
        this.phone = phone;
    }

    @SerializedName("lrsAppId")
    public String lrsAppId;
    @SerializedName("phone")
    public String phone;
}
