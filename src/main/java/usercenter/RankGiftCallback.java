/*
 * Forwards a social gift-rank response to the RankView as its success flag plus data cast to
 * RankDynamicGiftResult. Failed results reach the view too, so the view must check the flag before
 * using the data.
 */
package usercenter;

import app.contract.RankView;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult;

import io.reactivex.rxjava3.functions.Consumer;

public final class RankGiftCallback implements Consumer {
    public final ReplyPresenter presenter;

    public RankGiftCallback(ReplyPresenter replyPresenter) {
        this.presenter = replyPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        ReplyPresenter replyPresenter = this.presenter;
        Result result = (Result) value;
        ((RankView) replyPresenter.getView()).onRankGiftLoaded(result.isSuccess(), (RankDynamicGiftResult) result.data);
    }
}
