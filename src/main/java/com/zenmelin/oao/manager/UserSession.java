/*
 * Holds the logged-in user's session as a singleton created on first use. Token, user id and user
 * object are read from ProfileStorageUtil on first use and cached in fields, and setUser writes
 * the user object back as JSON. clear swaps in a fresh instance and resets the bag manager. A
 * static check combines a server feature flag, the app channel and the config-loaded state into
 * one stored flag.
 */
package com.zenmelin.oao.manager;

import java.util.HashMap;

import android.text.TextUtils;

import app.bag.UserBagManager;
import com.zenmelin.oao.http.result.FamilyResponse;
import com.zenmelin.oao.manager.config.ServerConfig;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.oao.util.ChannelUtil;
import com.zenmelin.wolf.common.util.HSON;
import app.chat.im.ImManager;
import app.chat.im.ReadyFlag;
import app.server.ServerConfigManager;
import kotlin.text.StringsKt;

public final class UserSession {
    public static volatile UserSession instance;
    public User user;
    public String token;
    public String userId;
    public boolean initialized;
    public String familyId;
    public FamilyResponse family;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * getUserId never returns null, so a null uid gives false instead of an exception. When no id
     * is stored, only an empty uid counts as self.
     */
    public static boolean isSelf(String uid) {
        return getInstance().getUserId().equals(uid);
    }

    public static boolean isXiaomiAllowed() {
        ServerConfig serverConfig = ServerConfigManager.serverConfig;
        boolean allowed = true;
        Boolean useNewFeature;
        boolean enabled;
        // A missing config or a null useNewFeature counts as enabled.
        if (serverConfig != null && (useNewFeature = serverConfig.getUseNewFeature()) != null) {
            enabled = useNewFeature;
        } else {
            enabled = true;
        }
        // The result is true only when the feature is enabled and either StringsKt.equals("xiaomi", // channel, false) holds or the server config has loaded. It is also stored in ReadyFlag.ready.
        if (!enabled || !StringsKt.equals("xiaomi", ChannelUtil.getChannel(), false) && !ServerConfigManager.configLoaded) {
            allowed = false;
        }
        ReadyFlag.ready = allowed;
        return allowed;
    }

    public final void clear() {
        this.token = null;
        this.user = null;
        // Later getInstance calls get a new, empty session. The bag is emptied and a sync still
        // running drops its result.
        instance = new UserSession();
        UserBagManager.INSTANCE.setSyncing(true);
        UserBagManager.INSTANCE.setBagData(new UserBagManager.BagPackData(new HashMap<>(), 0));
    }

    public final String getToken() {
        if (this.token != null) {
            return this.token;
        }
        // A null result is not cached, so each call reads the preferences again until a token
        // exists.
        this.token = ProfileStorageUtil.prefs.getString("user_token", null);
        return this.token;
    }

    public final String getUserId() {
        if (this.userId != null) {
            return this.userId;
        }
        String id = ProfileStorageUtil.prefs.getString("user_id", null);
        // An empty or missing id returns "" and is not cached, so a later call picks up an id
        // saved afterwards.
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        this.userId = id;
        return id;
    }

    public final User getUser() {
        if (this.user != null) {
            return this.user;
        }
        this.user = ProfileStorageUtil.getUser();
        return this.user;
    }

    public final void setUser(User value) {
        this.user = value;
        // Copies the VIP flag into the IM config before saving the user under "user_obj".
        ImManager.Config.INSTANCE.isVip = value.isVip;
        String json = HSON.toJson(value);
        ProfileStorageUtil.prefs.putString("user_obj", json);
    }
}
