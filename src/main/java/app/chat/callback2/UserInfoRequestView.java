/*
 * A BaseModel with one request: getUserInfo returns an RxJava Observable of the user detail Result
 * for the given uid.
 */
package app.chat.callback2;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.UserResponse;
import io.reactivex.rxjava3.core.Observable;

public interface UserInfoRequestView extends BaseModel {
    Observable<Result<UserResponse.DetailResponse>> getUserInfo(String uid);
}
