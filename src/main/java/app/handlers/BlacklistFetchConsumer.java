/*
 * Receives the list of blacklisted ids built by BlacklistIdMapper and pushes it to the IM client.
 * A single id is added directly; with several, the client's current blacklist is fetched and the
 * whole list is handed to SyncBlacklistCallback.
 */
package app.handlers;

import app.chat.im.AddBlacklistCallback;
import app.chat.im.ImLoginHelper;
import app.chat.im.ImManager;
import app.chat.im.SyncBlacklistCallback;
import io.rong.imlib.RongIMClient;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class BlacklistFetchConsumer implements Consumer {

    /**
     * The syncer argument is not stored.
     */
    public BlacklistFetchConsumer(BlacklistSyncer syncer) {
        super();
    }

    @Override
    public void accept(Object value){
        List list = (List) value;
        ImLoginHelper loginHelper = ImManager.InstanceHolder.instance.loginHelper;

        // A null or empty list does nothing.
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                Object first = list.get(0);
                String userId = (String) first;
                AddBlacklistCallback callback = new AddBlacklistCallback(loginHelper);
                RongIMClient.getInstance().addToBlacklist(userId, callback);
            } else {
                SyncBlacklistCallback callback2 = new SyncBlacklistCallback(loginHelper, list);
                RongIMClient.getInstance().getBlacklist(callback2);
            }
        }
    }
}
