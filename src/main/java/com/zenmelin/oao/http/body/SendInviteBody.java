/*
 * BaseBody subclass carrying one inviter string, serialized as inviter and set by the constructor.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class SendInviteBody extends BaseBody {
    @SerializedName("inviter")
    public String inviter;
    public SendInviteBody(String inviter) {
        this.inviter = inviter;
    }
}
