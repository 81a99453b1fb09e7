package app.contract;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;

import reactive.Observable2;

public interface DynamicApi extends BaseModel {
    Observable2<Result<Object>> addComment(String id, String text);

    Observable2<Result<Object>> deleteDynamic(String id);

    Observable2<Result<CommentResponse>> fetchComment(String id);

    Observable2<Result<PersonalDynamicResponse>> getDynamicDetail(String id);

    Observable2<Result<Object>> reportDynamic(int type, String id);

    /**
     * Unlike the other calls, this returns a raw Observable2, so its item type is not checked at
     * compile time.
     */
    Observable2 sendGift(int type, String id, String text);
}
