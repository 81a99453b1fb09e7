/*
 * Builds RxJava Observables for actions on one dynamic and its comments. Each method takes the
 * shared ApiService from ApiClient and either passes the id straight through or first fills a
 * request body. Reporting and praising share one body type and endpoint and differ only in the
 * caller-supplied cType. Detail fetches return typed results, while the write calls return
 * Result<Object>, or a raw Observable for the discussion.
 */
package app.praise;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.CommentInfoBody;
import com.zenmelin.oao.http.body.DiscussInfoBody;
import com.zenmelin.oao.http.body.PraiseInfoBody;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.http.service.ApiService;

import io.reactivex.rxjava3.core.Observable;

import app.contract.DynamicApi;
import app.net.ApiClient;

/**
 * Model for a dynamic's detail.
 *
 * <p>Provides the observables used to delete and praise, to submit a comment
 * or a discussion, and to fetch the dynamic and comment details.
 */
public final class CommentRepo implements DynamicApi {
    @Override
    public final Observable<Result<Object>> deleteDynamic(String id) {
        // The fixed first argument 3 is passed unchanged with the id; TopicRepo.checkStatus makes
        // the same call.
        return ApiClient.getApiService().delete(3, id);
    }

    @Override
    public final Observable<Result<Object>> reportDynamic(int action, String id) {
        ApiService service = ApiClient.getApiService();
        PraiseInfoBody body = new PraiseInfoBody();
        body.msgId = id;
        // action is forwarded as cType without a range check, so a report uses the praise endpoint
        // with whatever type the caller gives.
        body.cType = action;
        return service.praise(body);
    }

    @Override
    public final Observable<Result<Object>> addComment(String id, String content) {
        ApiService service = ApiClient.getApiService();
        CommentInfoBody body = new CommentInfoBody();
        // The dynamic id goes in postId here, not in msgId as in the praise and discussion bodies.
        body.postId = id;
        body.txt = content;
        return service.comment(body);
    }

    @Override
    public final Observable sendGift(int sTId, String id, String content) {
        ApiService service = ApiClient.getApiService();
        DiscussInfoBody body = new DiscussInfoBody();
        body.msgId = id;
        // sTId travels as pType; the raw Observable return type leaves the result's element type
        // unchecked for callers.
        body.pType = sTId;
        body.txt = content;
        return service.discuss(body);
    }

    @Override
    public final Observable<Result<PersonalDynamicResponse>> getDynamicDetail(String id) {
        return ApiClient.getApiService().getDynamicDetail(id);
    }

    @Override
    public final Observable<Result<CommentResponse>> fetchComment(String postId) {
        // Fetches by postId, matching the field addComment fills, so comments are read and written
        // under the same id.
        return ApiClient.getApiService().getCommentDetail(postId);
    }
}
