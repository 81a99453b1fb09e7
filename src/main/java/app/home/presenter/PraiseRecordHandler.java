/*
 * Handles one page of praise records for StoryPresenter: on a successful Result it may store the
 * first record's id in preferences, then wraps the page in a CursorResult for the StoryListView.
 * Failed Results are ignored.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.manager.ProfileStorageUtil;

import app.chat.callback2.StoryListView;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * A new instance is built for each request and carries the type that request was made with.
 */
public final class PraiseRecordHandler implements Consumer {
    public final StoryPresenter presenter;
    public final String recordType;

    public PraiseRecordHandler(StoryPresenter presenter, String recordType) {
        this.presenter = presenter;
        this.recordType = recordType;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        Result result = (Result) obj;
        if (result.isSuccess()) {
            String type = this.recordType;
            // Empty or first-page requests remember the newest record id
            if (TextUtils.isEmpty(type) || "1".equals(type)) {
                List list = (List) result.data;
                if (list != null && list.size() > 0) {
                    PraiseRecordResponse first = (PraiseRecordResponse) ((List) result.data).get(0);
                    if (!TextUtils.isEmpty(first.id)) {
                        // A non-numeric id makes Integer.valueOf throw NumberFormatException,
                        // which leaves accept before the view is updated.
                        int recordId = Integer.valueOf(first.id);
                        // putInt takes the value first and the key second.
                        ProfileStorageUtil.prefs.putInt(recordId, "dynamic_record_id");
                    }
                }
            }
            CursorResult cursorResult = new CursorResult();
            List records = (List) result.data;
            // An empty or null page gets no next cursor and a count of 10; otherwise next is the
            // last record's id, so three records with ids a, b, c give next "c" and count 3.
            if (records == null || records.size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List list2 = (List) result.data;
                cursorResult.next = ((PraiseRecordResponse) list2.get(list2.size() - 1)).id;
                cursorResult.count = ((List) result.data).size();
            }
            // items is null when the Result carried no data.
            cursorResult.items = (List) result.data;
            ((StoryListView) this.presenter.getView()).onCursorLoaded(cursorResult);
        }
    }
}
