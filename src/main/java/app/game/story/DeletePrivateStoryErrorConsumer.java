package app.game.story;

import app.story.view.UserSoupView;

import app.util2.ToastUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Any failure of the private story delete request shows the same toast.
 */
public final class DeletePrivateStoryErrorConsumer implements Consumer<Throwable> {
    public final StoryListPresenter presenter;

    public DeletePrivateStoryErrorConsumer(StoryListPresenter storyListPresenter) {
        this.presenter = storyListPresenter;
    }

    @Override
    public final void accept(Throwable th) throws Throwable {
        ToastUtil.showShortToast("删除失败");
    }
}
