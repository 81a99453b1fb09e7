package app.handlers;

import app.chat.im.ImLoginHelper;
import app.chat.im.ImManager;
import app.chat.im.RemoveBlacklistCallback;
import app.reactive.ReactiveSingleton;
import com.zenmelin.oao.manager.EnvKeys;
import io.rong.imlib.RongIMClient;
import ii.u_2;
import vi.b0_2;

public class BlacklistRemoveAction implements u_2<Object> {

    public final String userId;
    public BlacklistRemoveAction(String userId) {
        super();
        this.userId = userId;
    }

    /**
     * Emits ReactiveSingleton and completes as soon as removal is requested, so downstream runs
     * before RemoveBlacklistCallback reports back.
     */
    @Override
    public void d(b0_2.a_2 it) throws Exception {
        ImLoginHelper loginHelper = ImManager.InstanceHolder.instance.loginHelper;
        String key = EnvKeys.environmentKey(userId);
        RongIMClient.getInstance().removeFromBlacklist(key, new RemoveBlacklistCallback(loginHelper));
        ReactiveSingleton value = ReactiveSingleton.INSTANCE;
        it.onNext(value);
        it.onComplete();
    }
}
