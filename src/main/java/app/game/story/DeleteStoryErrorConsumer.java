package app.game.story;

import app.story.view.UserSoupView;

import app.util2.ToastUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Any failure of a story delete request (public or private) shows the same toast.
 */
public final class DeleteStoryErrorConsumer implements Consumer<Throwable> {
    public final StoryListPresenter presenter;

    public DeleteStoryErrorConsumer(StoryListPresenter storyListPresenter) {
        this.presenter = storyListPresenter;
    }

    @Override
    public final void accept(Throwable th) throws Throwable {
        ToastUtil.showShortToast("删除失败");
    }
}
