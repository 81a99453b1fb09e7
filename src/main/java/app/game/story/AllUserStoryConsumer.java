/*
 * Uses the same cursor paging as the private variant. Success builds a CursorResult whose next is
 * the last item's id and passes it to showSoupPage under the request's cursor. Any unsuccessful
 * result shows the empty state without a toast.
 */
package app.game.story;

import app.story.view.UserSoupView;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.StoryListResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class AllUserStoryConsumer implements Consumer<Result> {
    public final String listKey;
    public final StoryListPresenter presenter;

    public AllUserStoryConsumer(StoryListPresenter presenter, String listKey) {
        this.presenter = presenter;
        this.listKey = listKey;
    }

    @Override
    public final void accept(Result result) throws Throwable {
        if (result.isSuccess()) {
            CursorResult cursorResult = new CursorResult();
            Object data = result.data;
            // Null or empty data gives next null, which stops further loading, with count fixed at
            // 10.
            if (data == null || ((List) data).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List list = (List) result.data;
                // Items with ids a, b, c give next c and count 3.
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
