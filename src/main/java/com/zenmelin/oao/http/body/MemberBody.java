/*
 * BaseBody subclass holding target user ids; the list is kept by reference, so later edits to it
 * show up here.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.zenmelin.oao.http.body.BaseBody;

public class MemberBody extends BaseBody {

    public MemberBody(List<String> targetUids) {
        this.targetUids = targetUids;
    }

    @SerializedName("targetUids")
    public List<String> targetUids;
}
