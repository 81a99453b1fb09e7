/*
 * Observable source that asks the IM client to remove a user, keyed through
 * EnvKeys.environmentKey, from its blacklist, then emits one ReactiveSingleton and completes.
 */
package app.handlers;

import app.chat.im.ImLoginHelper;
import app.chat.im.ImManager;
import app.chat.im.RemoveBlacklistCallback;
import app.reactive.ReactiveSingleton;
import com.zenmelin.oao.manager.EnvKeys;
import io.rong.imlib.RongIMClient;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class BlacklistRemoveAction implements ObservableOnSubscribe<Object> {

    public final String userId;
    public BlacklistRemoveAction(String userId) {
        super();
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter it) throws Exception {
        ImLoginHelper loginHelper = ImManager.InstanceHolder.instance.loginHelper;
        String key = EnvKeys.environmentKey(userId);
        RongIMClient.getInstance().removeFromBlacklist(key, new RemoveBlacklistCallback(loginHelper));
        ReactiveSingleton value = ReactiveSingleton.INSTANCE;
        // The emission follows the request right away and does not wait for
        // RemoveBlacklistCallback, so it signals that the call was issued, not that it succeeded.
        it.onNext(value);
        it.onComplete();
    }
}
