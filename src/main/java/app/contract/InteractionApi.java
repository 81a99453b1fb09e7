package app.contract;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;

import reactive.Observable2;

/**
 * Model with one call that sends an action of a given type for an id and gets back a Result.
 */
public interface InteractionApi extends BaseModel {
    Observable2<Result<Object>> submitAction(int type, String id);
}
