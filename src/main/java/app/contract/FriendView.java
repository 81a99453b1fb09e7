/*
 * Callbacks that feed a BaseView with dynamics, both single and as cursor pages for an id, a
 * cursor page of simple friend entries, an invite detail, an item count, a position, state updates
 * and a signal that a refresh has started.
 */
package app.contract;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.result.FriendResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult;

import app.base2.BaseView;

public interface FriendView extends BaseView {
    void onDynamicListLoaded(PersonalDynamicResponse dynamic);

    void onDynamicsPage(String id, CursorResult<PersonalDynamicResponse> result);

    void onErrorCode(int code);

    void onFriendsLoaded(CursorResult<FriendResponse.Simple> result);

    void onInviteDetailLoaded(WeddingInviteDetailResult result);

    void onItemCount(int count);

    void onPositionChanged(int position);

    void onRefreshStart();

    void onStateUpdated(String id, int state, boolean checked, boolean refresh);
}
