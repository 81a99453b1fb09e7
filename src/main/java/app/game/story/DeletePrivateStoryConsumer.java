package app.game.story;

import app.story.view.UserSoupView;

import app.util2.ToastUtil;

import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A deleted private story: the view drops the row at position (showMessageRes); a failure shows the server message.
 */
public final class DeletePrivateStoryConsumer implements Consumer<Result> {
    public final int position;
    public final StoryListPresenter presenter;

    public DeletePrivateStoryConsumer(StoryListPresenter storyListPresenter, int position) {
        this.presenter = storyListPresenter;
        this.position = position;
    }

    @Override
    public final void accept(Result result) throws Throwable {
        if (result.isSuccess()) {
            ((UserSoupView) this.presenter.getView()).showMessageRes(this.position);
            return;
        }
        ToastUtil.showShortToast(result.msg);
    }
}
