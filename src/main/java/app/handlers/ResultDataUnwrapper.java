/*
 * Maps a Result to a Boolean saying whether the call succeeded, not to its data.
 */
package app.handlers;

import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.functions.Function;

public final class ResultDataUnwrapper implements Function {
    @Override
    public final Object apply(Object it){
        return ((Result) it).isSuccess();
    }
}
