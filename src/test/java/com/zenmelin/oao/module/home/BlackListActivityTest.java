/*
 * Robolectric tests for BlackListActivity, reached the way a user reaches it: open() builds
 * SettingsActivity, clicks its block-list row, and builds the list activity from the intent that
 * click started. It then waits until both blocked users are shown. unblockFirstRow checks the
 * first row's button label and clicks it. One test expects a DELETE to unBlack/20000002 and that
 * user's row to disappear while the other stays. The other test makes that request fail and
 * expects the toast 解除失败 with the row kept.
 */
package com.zenmelin.oao.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job A15: the block list opened from settings, and unblocking a user in it. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    private String texts(BlackListActivity activity) {
        // All texts on the whole window are joined, so contains() checks search every visible row
        // at once.
        return String.join("|", Screens.texts(Screens.decor(activity)));
    }

    /** Opens the list from the settings row, as the settings screen does, and waits for both rows. */
    private BlackListActivity open() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.blackManageView).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Built from the started intent rather than a fresh one, so any extras the settings screen
        // adds are kept.
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class, started).setup().get();
        Screens.waitFor(() -> texts(list).contains("汤友三号"));
        // Once one name is shown the list has loaded, so the other name must already be there too.
        assertTrue(texts(list), texts(list).contains("汤友二号"));
        return list;
    }

    private static void unblockFirstRow(BlackListActivity list) {
        // The first row is 汤友二号 (uid 20000002), as the request path and vanished name in the tests
        // show.
        View firstRow = ((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("解除拉黑", ((TextView) firstRow.findViewById(R.id.btn_save)).getText().toString());
        firstRow.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void listShowsTheBlockedUsersAndUnblockRemovesTheRow() throws Exception {
        BlackListActivity list = open();
        unblockFirstRow(list);
        Screens.waitFor(() -> !texts(list).contains("汤友二号"));
        // The method is checked as well as the path, since unblocking is sent as a DELETE.
        assertEquals("DELETE", server.last("/v1/friendship/unBlack/20000002").method);
        assertTrue(texts(list).contains("汤友三号"));
    }

    @Test
    public void failedUnblockKeepsTheRowAndSaysSo() throws Exception {
        // Only the unblock request fails, so the list itself still loads normally in open().
        server.setFailure("/v1/friendship/unBlack/20000002", 500, "操作失败");
        BlackListActivity list = open();
        unblockFirstRow(list);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        // The toast shows the app's own wording 解除失败, not the server's message 操作失败.
        assertEquals("解除失败", toast.getText().toString());
        assertTrue(texts(list).contains("汤友二号"));
    }
}
