// Stand-in for WeChat OpenSDK BaseReq (not the real library): common fields of a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
