/*
 * Implements GuardApi with three Observable-returning calls on a dynamic id. checkStatus issues
 * the same delete(3, id) as CommentRepo.deleteDynamic, setFlag sends the pin flag, and
 * cancelRequest sends a praise body with a fixed cType.
 */
package app.praise;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.PraiseInfoBody;
import com.zenmelin.oao.http.service.ApiService;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import app.contract.GuardApi;
import app.net.ApiClient;

/**
 * Model for deleting, pinning and praising a dynamic.
 */
public final class TopicRepo implements GuardApi {
    @Override
    public final Observable<Result<Object>> checkStatus(String id) {
        return ApiClient.getApiService().delete(3, id);
    }

    @Override
    public final Observable<Result<Boolean>> setFlag(String id, boolean top) {
        HashMap<String, Object> params = new HashMap<>();
        // The flag is sent boxed under the key "content" in a fresh map that goes to top along
        // with the id.
        params.put("content", Boolean.valueOf(top));
        return ApiClient.getApiService().top(id, params);
    }

    @Override
    public final Observable<Result<Object>> cancelRequest(String id) {
        ApiService service = ApiClient.getApiService();
        PraiseInfoBody body = new PraiseInfoBody();
        // The type is fixed at 3 here, so unlike PraiseRepo.submitAction the caller cannot choose
        // it.
        body.cType = 3;
        body.msgId = id;
        return service.praise(body);
    }
}
