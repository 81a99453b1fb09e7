/*
 * Caches the new-follow count from preferences in a static field; zero counts as not loaded, so a
 * stored 0 is re-read on every call.
 */
package com.zenmelin.oao.manager;

public final class FollowCountCache {
    public static int followCount;

    public static int getFollowCount() {
        if (followCount == 0) {
            followCount = ProfileStorageUtil.prefs.getInt("user_new_follow_count", 0);
        }
        return followCount;
    }
}
