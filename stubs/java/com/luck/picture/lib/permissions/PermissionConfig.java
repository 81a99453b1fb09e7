// Stand-in for PictureSelector (not the real library): the permissions of the request in progress.
package com.luck.picture.lib.permissions;

public final class PermissionConfig {
    /** Set when permissions are asked for (or sent to the settings screen), cleared when handled. */
    public static String[] permissions = new String[0];

    private PermissionConfig() {
    }
}
