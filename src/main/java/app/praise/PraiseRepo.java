/*
 * Sends a praise request by wrapping the target id and action type in a PraiseInfoBody and
 * returning ApiService.praise's Observable.
 */
package app.praise;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.PraiseInfoBody;
import com.zenmelin.oao.http.service.ApiService;

import io.reactivex.rxjava3.core.Observable;

import app.contract.InteractionApi;
import app.net.ApiClient;

/** 点赞 Model。 */
public final class PraiseRepo implements InteractionApi {
    @Override
    public final Observable<Result<Object>> submitAction(int type, String id) {
        ApiService service = ApiClient.getApiService();
        PraiseInfoBody body = new PraiseInfoBody();
        body.msgId = id;
        // type is forwarded as cType unchanged, with no range check.
        body.cType = type;
        return service.praise(body);
    }
}
