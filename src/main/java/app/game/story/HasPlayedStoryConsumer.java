/*
 * Turns a page-numbered has-played story response into a CursorResult and shows it through
 * showSoupPage under the requested page. An unsuccessful result shows the empty state instead.
 */
package app.game.story;

import app.story.view.UserSoupView;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class HasPlayedStoryConsumer implements Consumer<Result> {
    public final String page;
    public final int pageSize;
    public final StoryListPresenter presenter;

    public HasPlayedStoryConsumer(StoryListPresenter storyListPresenter, int pageSize, String page) {
        this.presenter = storyListPresenter;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public final void accept(Result result) throws Throwable {
        if (result.isSuccess()) {
            CursorResult cursorResult = new CursorResult();
            // An empty page stops paging with next null; count is always the requested pageSize,
            // never the number of items received.
            if (result.data == null || ((List) result.data).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = this.pageSize;
            } else {
                String page = this.page;
                // null, empty, "0" and "1" all count as the first page, giving next 2; any other
                // page gives page + 1, so "4" gives "5", and a non-numeric page makes parseInt
                // throw NumberFormatException.
                if (page == null || "1".equals(page) || "".equals(this.page) || "0".equals(this.page)) {
                    cursorResult.next = "2";
                } else {
                    cursorResult.next = String.valueOf(Integer.parseInt(this.page) + 1);
                }
                cursorResult.count = this.pageSize;
            }
            cursorResult.items = (List) result.data;
            ((UserSoupView) this.presenter.getView()).showSoupPage(this.page, cursorResult);
            return;
        }
        ((UserSoupView) this.presenter.getView()).showEmptyState();
    }
}
