/*
 * Yields true only when the first argument's Result succeeded and the second argument is non-null.
 */
package app.handlers;

import com.zenmelin.oao.http.Result;
import io.reactivex.rxjava3.functions.BiFunction;

public class ResultNonNullCombiner implements BiFunction {
    @Override
    public final Object apply(Object liveData, Object bean){
        return ((Result) liveData).isSuccess() && (bean != null);
    }
}
