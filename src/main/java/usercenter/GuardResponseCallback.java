/*
 * Routes one result of the friend presenter's guard-related requests to a view callback, with kind
 * choosing the branch. Kinds 0, 2 and 5 cast the value to a Result from a success path. Kinds 1, 3
 * and 4, and any other value, cast it to a Throwable from an error path, so each kind must be
 * passed to the matching subscribe slot or the cast fails. Kinds 0, 1 and 4 reach the CoupleView
 * through getView() and are skipped when checkNull() is true. The rest reach presenter.userView
 * and are skipped when it is null.
 */
package usercenter;

import app.contract.CoupleView;
import app.contract.GuardView;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.GuardTargetValue;
import com.zenmelin.oao.http.result.MutualDeleteGuardInfo;
import com.zenmelin.oao.http.result.UserForbidInfo;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class GuardResponseCallback implements Consumer {
    // selects which request's success or failure this callback handles
    public final int kind;
    public final FriendPresenter presenter;

    public GuardResponseCallback(FriendPresenter friendPresenter, int kind) {
        this.kind = kind;
        this.presenter = friendPresenter;
    }

    @Override // Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Result result = (Result) value;
                if (!this.presenter.checkNull()) {
                    ((CoupleView) this.presenter.getView()).onListLoaded((List) result.data);
                }
                return;
            }
            // A failed list request still calls onListLoaded, but with a null list instead of the
            // response data.
            case 1: {
                Throwable throwable = (Throwable) value;
                if (!this.presenter.checkNull()) {
                    ((CoupleView) this.presenter.getView()).onListLoaded((List) null);
                }
                return;
            }
            case 2: {
                Result result = (Result) value;
                GuardView guardView = this.presenter.userView;
                if (guardView != null) {
                    guardView.onMutualInfoLoaded(result.isSuccess(), (MutualDeleteGuardInfo) result.data, result.msg);
                }
                return;
            }
            case 3: {
                Throwable throwable = (Throwable) value;
                throwable.printStackTrace();
                GuardView guardView = this.presenter.userView;
                if (guardView != null) {
                    guardView.onMutualInfoLoaded(false, (MutualDeleteGuardInfo) null, this.presenter.getNoNetString());
                }
                return;
            }
            // A failed forbid-info request reports false, no data and a fixed message, in the same
            // form ForbidInfoCallback uses for a response.
            case 4: {
                Throwable throwable = (Throwable) value;
                if (!this.presenter.checkNull()) {
                    ((CoupleView) this.presenter.getView()).onForbidLoaded(false, (UserForbidInfo) null, "数据获取失败");
                }
                return;
            }
            case 5: {
                Result result = (Result) value;
                GuardView guardView = this.presenter.userView;
                if (guardView != null) {
                    guardView.onGuardLoaded(result.isSuccess(), (GuardTargetValue) result.data, result.msg);
                }
                return;
            }
            // Any kind not matched above, such as 6 or -1, is handled as a failed guard request
            // and reports the presenter's getNoNetString() text.
            default: {
                Throwable throwable = (Throwable) value;
                throwable.printStackTrace();
                GuardView guardView = this.presenter.userView;
                if (guardView != null) {
                    guardView.onGuardLoaded(false, (GuardTargetValue) null, this.presenter.getNoNetString());
                }
                return;
            }
        }
    }
}
