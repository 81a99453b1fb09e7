/*
 * Maps a Result to an Observable that emits its isSuccess flag, for use as a flatMap stage.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class ResultToBooleanMapper implements Function {
    @Override
    public Object apply(Object o) throws Throwable {
        return Observable.just(Boolean.valueOf(((Result) o).isSuccess()));
    }
}
