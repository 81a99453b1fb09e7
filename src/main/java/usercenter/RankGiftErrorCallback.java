/*
 * On a transport error for the gift-rank request, tells the RankView the load failed with null
 * data, but only when getView() returns a view. The thrown error itself is not passed on.
 */
package usercenter;

import app.contract.RankView;

import io.reactivex.rxjava3.functions.Consumer;

public final class RankGiftErrorCallback implements Consumer {
    public final ReplyPresenter presenter;

    public RankGiftErrorCallback(ReplyPresenter replyPresenter) {
        this.presenter = replyPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        ReplyPresenter replyPresenter = this.presenter;
        Throwable error = (Throwable) value;
        if (replyPresenter.getView() != null) {
            RankView rankView = (RankView) replyPresenter.getView();
            replyPresenter.getNoNetString();
            rankView.onRankGiftLoaded(false, null);
        }
    }
}
