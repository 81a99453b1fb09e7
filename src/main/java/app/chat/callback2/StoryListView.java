/*
 * View callbacks for a story list. They deliver the story list response and a cursor result, plus
 * praise records through two separate callbacks, one for records and one for more.
 */
package app.chat.callback2;

import app.base2.BaseView;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.http.result.StoryListResponse;

public interface StoryListView extends BaseView {
    void onCursorLoaded(CursorResult cursorResult);

    void onPraiseMore(PraiseRecordResponse praiseRecordResponse);

    void onPraiseRecords(PraiseRecordResponse praiseRecordResponse);

    void onStoryListLoaded(StoryListResponse storyListResponse);
}
