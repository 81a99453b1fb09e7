/*
 * View callback told that the follow state for a user id has changed.
 */
package app.chat.callback2;

import app.base2.BaseView;

public interface FollowStateView extends BaseView {
    void onFollowStateChanged(String uid, boolean isFollow);
}
