/*
 * Maps the server's blacklist Result into a list of environment-keyed user ids, keeping the items'
 * order and any duplicates.
 */
package app.handlers;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.BlackResponse;
import com.zenmelin.oao.manager.EnvKeys;

import app.util2.LogUtils;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;

public final class BlacklistIdMapper implements Function {

    public BlacklistIdMapper(BlacklistSyncer syncer) {
        super();
    }

    @Override
    public final Object apply(Object value){
        Result result = (Result) value;
        // This list is returned empty when the call failed or when data or items is null, so
        // downstream sees an empty list rather than an error.
        ArrayList ids = new ArrayList();
        if (result.isSuccess()) {
            Object data = result.data;
            if (data != null && ((CursorResult) data).items != null) {
                LogUtils.debugWithTag("the black network container size =" + ((CursorResult) result.data).items.size(), "AgoraIM");
                Iterator iterator = ((CursorResult) result.data).items.iterator();

                while(iterator.hasNext()) {
                    Object next = iterator.next();
                    BlackResponse.Simple simple = (BlackResponse.Simple) next;
                    // Each id goes through EnvKeys.environmentKey so it matches the keys that the
                    // other handlers here pass to the IM client.
                    ids.add(EnvKeys.environmentKey(simple.id));
                }
            }
        }
        return ids;
    }
}
