/*
 * Model calls keyed by a string id, each returning an Observable of Result: cancelRequest and
 * checkStatus carry untyped Object data, while setFlag carries a Boolean.
 */
package app.contract;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.core.Observable;

public interface GuardApi extends BaseModel {
    Observable<Result<Object>> cancelRequest(String id);

    Observable<Result<Object>> checkStatus(String id);

    Observable<Result<Boolean>> setFlag(String id, boolean enabled);
}
