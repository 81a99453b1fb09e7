/*
 * Checks that opening home after login requests the banner notice, shows the active notice in an
 * AppNoticeDialog with its text, keeps the first banner by index first and stores banner version 1
 * in NoticeManager's preferences.
 */
package com.zenmelin.oao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog5.AppNoticeDialog;
import standin.StandInServer;

/** Job M34: the system notices fetched as home starts pop up, the banners are kept in index order. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Requests are cleared after login, so server.last below only finds a banner_notice
        // request made by the home start.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void homeStartShowsTheActiveNotice() throws Exception {
        Screens.home();
        // notices go first in the home's dialog queue
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AppNoticeDialog && d.isShowing()));
        // The notice fetch is checked only after the dialog is up.
        assertNotNull(server.last("/oao/banner_notice"));
        // The wait above already found an AppNoticeDialog, so get() has a value here.
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppNoticeDialog).findFirst().get();
        assertEquals("今晚20:00服务器维护半小时", ((TextView) notice.findViewById(R.id.desc)).getText().toString());
        // banners sorted by their index
        assertEquals("新人礼包", NoticeManager.getInstance().banners.get(0).title);
        // 0 is the fallback, so the check fails when no banner version was stored.
        assertTrue(NoticeManager.getInstance().prefs.getInt("banner_ver", 0) == 1);
    }
}
