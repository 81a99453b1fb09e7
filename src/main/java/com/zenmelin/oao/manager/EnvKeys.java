/*
 * Builds environment-prefixed keys, strips such prefixes, and reads the localized no-network
 * string.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.AppController;
import app.common.res.ResourceHelper;
import app.server.ServerConfigManager;

public final class EnvKeys {
    public static String environmentKey(String key) {
        return (ServerConfigManager.isAuditMode ? "audit" : "prod") + "_" + key;
    }

    public static String stripEnvPrefix(String key) {
        String[] parts = key.split("_");
        // "prod_name" gives "name"; "prod_user_id" splits into three parts and comes back
        // unchanged.
        return parts.length == 2 ? parts[1] : key;
    }

    public static String noNetworkMessage() {
        return AppController.getContext().getString(ResourceHelper.getStringId("no_network"));
    }
}
