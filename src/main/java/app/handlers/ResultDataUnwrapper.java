package app.handlers;

import com.zenmelin.oao.http.Result;

import li.o_2;

/**
 * Maps a Result to its isSuccess flag; any other input fails the cast.
 */
public final class ResultDataUnwrapper implements o_2 {
    @Override
    public final Object apply(Object it){
        return ((Result) it).isSuccess();
    }
}
