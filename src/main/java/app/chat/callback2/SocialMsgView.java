/*
 * View callbacks for a social message feed: each received Home.SSocialMsg, an empty load, and load
 * completion.
 */
package app.chat.callback2;

import app.base2.BaseView;

import com.zenmelin.wolf.common.protocol.Home;

public interface SocialMsgView extends BaseView {
    void onLoadEmpty();

    void onLoadFinished();

    void onSocialMsgReceived(Home.SSocialMsg socialMsg);
}
