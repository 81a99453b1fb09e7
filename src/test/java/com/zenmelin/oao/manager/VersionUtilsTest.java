/*
 * Feeds VersionUtils.checkVersionUpdate local, server, force and ignore version strings and checks
 * the update type in the first element of the pair it returns.
 */
package com.zenmelin.oao.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The update rule behind the server-config gate (job A3): only a forced, newer version forces. */
public class VersionUtilsTest {
    /**
     * Only getFirst() is kept; the pair's second value is never checked here.
     */
    private static VersionUtils.UpdateType check(String local, String server, String force, String ignore) {
        return VersionUtils.INSTANCE.checkVersionUpdate(local, server, force, ignore).getFirst();
    }

    @Test
    public void forcedOnlyWhenBothServerAndForceVersionAreNewer() {
        assertEquals(VersionUtils.UpdateType.FORCE, check("7.17.20", "7.18.0", "7.18.0", "0.0.0"));
        // Same server version as the forced case, but the force version equals the local 7.17.20,
        // so the result drops to UPDATE.
        assertEquals(VersionUtils.UpdateType.UPDATE, check("7.17.20", "7.18.0", "7.17.20", "0.0.0"));
        // Server and local are equal, so NONE even though the force version 7.18.0 is newer.
        assertEquals(VersionUtils.UpdateType.NONE, check("7.17.20", "7.17.20", "7.18.0", "0.0.0"));
    }

    @Test
    public void ignoredVersionAndUnreadableVersionsGiveNoPrompt() {
        assertEquals(VersionUtils.UpdateType.IGNORE, check("7.17.20", "7.18.0", "0.0.0", "7.18.0"));
        // An ignore version other than the server's does not silence the prompt, yet the result is
        // NONE, not UPDATE.
        assertEquals(VersionUtils.UpdateType.NONE, check("7.17.20", "7.18.0", "0.0.0", "7.19.0"));
        // A suffixed server version 7.18.0-beta and a two-part force version 7.18 still give FORCE
        // against 7.17.20.
        assertEquals(VersionUtils.UpdateType.FORCE, check("7.17.20", "7.18.0-beta", "7.18", "0"));
        // An unreadable local version gives NONE even when the server and force versions are
        // newer.
        assertEquals(VersionUtils.UpdateType.NONE, check("7.x.1", "7.18.0", "7.18.0", "0"));
    }
}
