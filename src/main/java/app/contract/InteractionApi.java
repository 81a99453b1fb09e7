/*
 * Single model call that submits an action of a given type for an id and returns an Observable
 * Result.
 */
package app.contract;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.core.Observable;

public interface InteractionApi extends BaseModel {
    Observable<Result<Object>> submitAction(int type, String id);
}
