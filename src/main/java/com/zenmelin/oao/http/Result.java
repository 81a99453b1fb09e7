package com.zenmelin.oao.http;

import com.google.gson.annotations.SerializedName;

/**
 * The common response envelope {"code":..,"msg":..,"data":..}; code 0 means success.
 */
public class Result<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
