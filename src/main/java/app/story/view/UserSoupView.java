/*
 * Callbacks for a user profile screen: user detail with a cache flag, follow state, soup count
 * changes, an empty state, a message code, and two paged soup-list callbacks that each take an
 * error string and a cursor result.
 */
package app.story.view;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.http.result.UserResponse;

import java.util.List;

import app.base2.BaseView;

public interface UserSoupView extends BaseView {
    void showUserDetail(Result<UserResponse.DetailResponse> state, boolean useCache);

    void showUserSoups(List response);

    void showFollowState(String type, boolean state);

    void showEmptyState();

    void showMessageRes(int code);

    void updateSoupCount(int storyCount, boolean isAdd);

    void showSoupPage(String error, CursorResult<StoryListResponse> cursorResult);

    void showNextSoupPage(String error, CursorResult<StoryListResponse> cursorResult);
}
