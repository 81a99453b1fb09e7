/*
 * Callbacks that deliver couple data, user detail, forbid info, an integer pair and a list to a
 * BaseView; several pair a success flag or a code with a message for the failure case.
 */
package app.contract;

import android.util.Pair;

import com.zenmelin.oao.http.result.UserCoupleResult;
import com.zenmelin.oao.http.result.UserForbidInfo;
import com.zenmelin.oao.http.result.UserResponse;
import java.util.List;

import app.base2.BaseView;

public interface CoupleView extends BaseView {
    void onCoupleLoaded(boolean success, UserCoupleResult result);

    void onDetailLoaded(int code, UserResponse.DetailResponse detail, String message);

    void onErrorInfo(int code, String message);

    void onForbidLoaded(boolean success, UserForbidInfo info, String message);

    /**
     * The list is a raw type, so its element type is not checked at compile time.
     */
    void onListLoaded(List list);

    void onPairLoaded(Pair<Integer, Integer> pair);
}
