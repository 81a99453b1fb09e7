package app.contract;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;

import reactive.Observable2;

/**
 * setFlag answers with a Boolean Result. The other two calls return an untyped Result.
 */
public interface GuardApi extends BaseModel {
    Observable2<Result<Object>> cancelRequest(String id);

    Observable2<Result<Object>> checkStatus(String id);

    Observable2<Result<Boolean>> setFlag(String id, boolean enabled);
}
