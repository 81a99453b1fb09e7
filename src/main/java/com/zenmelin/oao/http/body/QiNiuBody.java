/*
 * BaseBody subclass holding bucket and key strings, both set by the constructor and sent under the
 * same names.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

import com.zenmelin.oao.http.body.BaseBody;

public class QiNiuBody extends BaseBody {

    public QiNiuBody(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    @SerializedName("bucket")
    public String bucket;

    @SerializedName("key")
    public String key;

}
