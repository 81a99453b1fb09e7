/*
 * Wraps each emitted list, unchanged, in a one-item Maybe; the PersonalDynamicManager argument is
 * not kept, and a null list makes Maybe.just throw.
 */
package com.zenmelin.oao.manager;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Maybe;

public final class ListTransformer implements Function {
    public ListTransformer(PersonalDynamicManager personalDynamicManager) {
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        return Maybe.just((List) obj);
    }
}
