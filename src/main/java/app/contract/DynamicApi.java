package app.contract;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;

import io.reactivex.rxjava3.core.Observable;

public interface DynamicApi extends BaseModel {
    Observable<Result<Object>> addComment(String id, String text);

    Observable<Result<Object>> deleteDynamic(String id);

    Observable<Result<CommentResponse>> fetchComment(String id);

    Observable<Result<PersonalDynamicResponse>> getDynamicDetail(String id);

    Observable<Result<Object>> reportDynamic(int type, String id);

    /**
     * Unlike the other calls, this returns a raw Observable, so its item type is not checked at
     * compile time.
     */
    Observable sendGift(int type, String id, String text);
}
