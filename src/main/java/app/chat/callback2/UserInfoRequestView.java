package app.chat.callback2;

import app.base2.BaseModel;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.UserResponse;

/**
 * Extends BaseModel, not BaseView, and fetches the user detail result for one uid.
 */
public interface UserInfoRequestView extends BaseModel {
    ii.r_2<Result<UserResponse.DetailResponse>> getUserInfo(String uid);
}
