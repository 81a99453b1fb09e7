/*
 * View contract for a soup-list screen. Callbacks report comment, like, share, move, delete,
 * report, collect and praise outcomes as a status code plus an error message, and deliver list
 * pages and refresh completion. The view also supplies the paged list request itself through
 * requestSoupList, which returns an RxJava Observable for the caller to subscribe to.
 */
package app.story.view;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.StoryListResponseV2;

import io.reactivex.rxjava3.core.Observable;

import app.base2.LifecycleView;

import java.util.HashMap;

public interface SoupListView extends LifecycleView {
    void showCommentResult(int code, String errorMessage, String moment_id);

    void showLikeResult(int code, String errorMessage);

    void showShareResult(int code, String errorMessage);

    void showMoveResult(int code, String errorMessage, String errorCode);

    void moveSoupFromNormalToSelfUse(String storyId);

    void showDeleteResult(int code, String errorMessage);

    void showReportResult(int code, String errorMessage);

    void showCollectResult(int code, String errorMessage);

    void onRefreshComplete();

    void showSoupList(int page, StoryListResponseV2 storyListResponse);

    void showPraiseResult(int code, String errorMessage, String praise_status);

    void getUserInfo(String userId);

    Observable<Result<CursorResult<StoryListResponseV2>>> requestSoupList(String param, HashMap<String, Object> params);
}
