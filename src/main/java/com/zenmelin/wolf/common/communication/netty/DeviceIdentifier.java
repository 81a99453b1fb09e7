/*
 * Reads this installation's UUID from private preferences and writes a fresh random one on first
 * use; initialize stores it in the static uuid field for code that reads it without a Context.
 */
package com.zenmelin.wolf.common.communication.netty;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id for this installation, made on first use and kept in the app's preferences.
 */
public final class DeviceIdentifier {

    public static UUID uuid;

    public final UUID deviceUuid;

    private DeviceIdentifier(UUID deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public static DeviceIdentifier create(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("device_uuid", null);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new id, so a second call in the same process returns the same UUID.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", id).apply();
        }
        return new DeviceIdentifier(UUID.fromString(id));
    }

    public static void initialize(Context context) {
        uuid = create(context).deviceUuid;
    }
}
