/*
 * Error handler for the private story list: the Throwable is ignored and the view shows its empty
 * state, so errors and empty lists look alike.
 */
package app.game.story;

import app.story.view.UserSoupView;

import io.reactivex.rxjava3.functions.Consumer;

public final class PrivateStoryErrorConsumer implements Consumer<Throwable> {
    public final StoryListPresenter presenter;

    public PrivateStoryErrorConsumer(StoryListPresenter storyListPresenter) {
        this.presenter = storyListPresenter;
    }

    @Override
    public final void accept(Throwable th) throws Throwable {
        ((UserSoupView) this.presenter.getView()).showEmptyState();
    }
}
