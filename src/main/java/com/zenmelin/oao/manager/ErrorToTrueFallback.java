/*
 * Ignores the throwable it receives and returns an observable that emits a single Boolean.TRUE.
 */
package com.zenmelin.oao.manager;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class ErrorToTrueFallback implements Function {

    @Override
    public Object apply(Object throwable) throws Throwable {
        return Observable.just(Boolean.TRUE);
    }
}
