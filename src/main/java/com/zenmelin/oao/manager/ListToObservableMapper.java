/*
 * Flattening step that turns each emitted list into a Flowable of its elements, so later operators
 * see the ids one at a time.
 */
package com.zenmelin.oao.manager;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Flowable;

public final class ListToObservableMapper implements Function {
    public ListToObservableMapper(PersonalDynamicManager personalDynamicManager) {
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        List ids = (List) obj;
        int bufferSize = Flowable.bufferSize();
        // A null list fails here with a NullPointerException whose message is "source is null".
        Objects.requireNonNull(ids, "source is null");
        return Flowable.fromIterable(ids);
    }
}
