/*
 * Turns a cursor-paged private story response into a CursorResult for the view. On failure it
 * shows the empty state, and a 500 code first shows the server's message as a toast.
 */
package app.game.story;

import app.story.view.UserSoupView;

import app.util2.ToastUtil;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.StoryListResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class AllUserPrivateStoryConsumer implements Consumer<Result> {
    public final String listKey;
    public final StoryListPresenter presenter;

    public AllUserPrivateStoryConsumer(StoryListPresenter presenter, String listKey) {
        this.presenter = presenter;
        this.listKey = listKey;
    }

    @Override
    public final void accept(Result result) throws Throwable {
        if (result.isSuccess()) {
            CursorResult cursorResult = new CursorResult();
            Object data = result.data;
            // A null or empty page ends paging with next null; count is then fixed at 10, whatever
            // page size was requested.
            if (data == null || ((List) data).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List list = (List) result.data;
                // The next cursor is the last item's id, so three items ending with id s9 give
                // next s9 and count 3; items must be StoryListResponse or the cast throws.
                cursorResult.next = ((StoryListResponse) list.get(list.size() - 1)).id;
                cursorResult.count = ((List) result.data).size();
            }
            cursorResult.items = (List) result.data;
            ((UserSoupView) this.presenter.getView()).showSoupPage(this.listKey, cursorResult);
            return;
        }
        if (result.code == 500) {
            ToastUtil.showShortToast(result.msg);
        }
        ((UserSoupView) this.presenter.getView()).showEmptyState();
    }
}
