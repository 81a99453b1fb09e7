package app.game.story;

import app.base.BasePresenter;

import app.base2.BaseModel;

import app.placeholder.EmptyMarkerOne;

import app.story.view.LoginView;

/**
 * Presenter for LoginView backed by an empty model. onAttach does nothing.
 */
public final class StoryModelPresenter extends BasePresenter {
    @Override
    public final void onAttach() {
    }

    public StoryModelPresenter(LoginView loginView) {
        super(loginView);
    }

    @Override
    public final BaseModel createModel() {
        return new EmptyMarkerOne();
    }
}
