/*
 * Observes the gift-sending request from ReplyPresenter.onForwardResult. Success triggers
 * onRefreshDone, code 535 hands off to AccountState.runOnCurrentActivity, and other failures toast
 * the server msg. Nothing happens when checkNull() reports no view, and transport errors are
 * ignored by the empty handleError.
 */
package usercenter;

import app.contract.RankView;
import app.account.AccountState;
import app.request.ApiSubscriber;
import app.util2.ToastUtil;
import com.zenmelin.oao.http.Result;

public final class ReplyActionObserver extends ApiSubscriber {
    public final ReplyPresenter presenter;

    public ReplyActionObserver(ReplyPresenter replyPresenter) {
        this.presenter = replyPresenter;
    }

    @Override
    public final void handleError(Throwable error) {
    }

    @Override
    public final void handleResult(Object value) {
        Result result = (Result) value;
        ReplyPresenter replyPresenter = this.presenter;
        if (!replyPresenter.checkNull()) {
            if (result.isSuccess()) {
                ((RankView) replyPresenter.getView()).onRefreshDone();
            } else if (result.code == 535) {
                AccountState.runOnCurrentActivity();
            } else {
                ToastUtil.showShortToast(result.msg);
            }
        }
    }
}
