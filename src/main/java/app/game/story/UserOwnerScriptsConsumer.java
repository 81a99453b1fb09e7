package app.game.story;

import app.story.view.UserSoupView;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.StoryListResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Same cursor paging as AllUserStoryConsumer, for the user's own scripts.
 */
public final class UserOwnerScriptsConsumer implements Consumer<Result> {
    public final String listKey;
    public final StoryListPresenter presenter;

    public UserOwnerScriptsConsumer(StoryListPresenter storyListPresenter, String listKey) {
        this.presenter = storyListPresenter;
        this.listKey = listKey;
    }

    @Override
    public final void accept(Result result) throws Throwable {
        if (result.isSuccess()) {
            CursorResult cursorResult = new CursorResult();
            Object obj = result.data;
            // An empty page ends paging with count 10 and a null next.
            if (obj == null || ((List) obj).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List list = (List) result.data;
                cursorResult.next = ((StoryListResponse) list.get(list.size() - 1)).id;
                cursorResult.count = ((List) result.data).size();
            }
            cursorResult.items = (List) result.data;
            ((UserSoupView) this.presenter.getView()).showSoupPage(this.listKey, cursorResult);
            return;
        }
        ((UserSoupView) this.presenter.getView()).showEmptyState();
    }
}
