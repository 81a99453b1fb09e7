package app.game.story;

import app.story.view.UserSoupView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Any failure of the own-scripts request falls back to the view's empty state.
 */
public final class UserOwnerScriptsErrorConsumer implements Consumer<Throwable> {
    public final StoryListPresenter presenter;

    public UserOwnerScriptsErrorConsumer(StoryListPresenter storyListPresenter) {
        this.presenter = storyListPresenter;
    }

    @Override
    public final void accept(Throwable th) throws Throwable {
        ((UserSoupView) this.presenter.getView()).showEmptyState();
    }
}
