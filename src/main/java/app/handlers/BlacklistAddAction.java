/*
 * Handles the server reply to a blacklist request. On a successful Result it adds the user to the
 * IM client's blacklist, marks them blacklisted in the message helper and posts a BlackListEvent
 * on the default EventBus. A failed Result does nothing.
 */
package app.handlers;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.manager.EnvKeys;

import app.chat.im.AddBlacklistCallback;
import app.chat.im.ImLoginHelper;
import app.chat.im.ImManager;
import app.event2.BlackListEvent;
import io.rong.imlib.RongIMClient;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class BlacklistAddAction implements Consumer {

    public final String userId;
    public BlacklistAddAction(String userId) {
        super();
        this.userId = userId;
    }

    @Override
    public final void accept(Object value){
        if (((Result) value).isSuccess()) {
            ImManager imManager = ImManager.InstanceHolder.instance;
            ImLoginHelper loginHelper = imManager.loginHelper;
            String id = this.userId;
            String key = EnvKeys.environmentKey(id);
            // The local flag and the event follow at once and do not wait for
            // AddBlacklistCallback, so both happen even if the IM call later fails.
            RongIMClient.getInstance().addToBlacklist(key, new AddBlacklistCallback(loginHelper));

            String key2 = EnvKeys.environmentKey(id);
            imManager.messageHelper.setBlacklisted(key2, true);
            BlackListEvent event = new BlackListEvent();
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(event);
        }
    }
}
