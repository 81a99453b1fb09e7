package app.handlers;

import com.zenmelin.oao.http.Result;

/**
 * True only when the Result succeeded and the second value is non-null.
 */
public class ResultNonNullCombiner implements li.c_2 {
    @Override
    public final Object a(Object liveData, Object bean){
        return ((Result) liveData).isSuccess() && (bean != null);
    }
}
