package app.game.story;

import app.story.view.UserSoupView;

import app.util2.ToastUtil;

import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A deleted story: the view drops the row at position (showMessageRes); a failure shows the server message.
 */
public final class DeleteStoryConsumer implements Consumer<Result> {
    public final int position;
    public final StoryListPresenter presenter;

    public DeleteStoryConsumer(StoryListPresenter storyListPresenter, int position) {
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
