/*
 * Follows account deletion from SettingsActivity. The deletion screen lists the user's created
 * groups, and the delete button opens a confirm dialog. Confirming sends a DELETE to the cancel
 * endpoint, empties the session token, and starts both the launcher and the success screen.
 * started() drains the activities the application recorded, so the test can check both launches
 * whatever order they came in.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.splash.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Job A17: deleting the account from the settings shows the user's groups, deletes, logs out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {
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

    /**
     * Drains each intent the application has queued as started and returns their class names in
     * start order; getNextStartedActivity consumes them, so a later call sees only newer starts.
     */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void listsGroupsThenDeleteLogsOutToTheLauncher() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.cancellationView));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class, intent).setup().get();
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        // The server returns two groups for this user, and the wait ends once the adapter holds
        // both.
        Screens.waitFor(() -> groups.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.groupLayout).getVisibility());
        // The screen asks for its groups in a single page of up to 100.
        assertEquals("100", server.last("/v1/clan/createGroup/20000001").queryParam("pageSize"));

        Screens.click(activity.findViewById(R.id.btnDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));
        // Deletion counts as done only when the cancel request has reached the server and the
        // session token is empty.
        Screens.waitFor(() -> server.last("/v2/users/cancel") != null && TextUtils.isEmpty(UserSession.getInstance().getToken()));
        assertEquals("DELETE", server.last("/v2/users/cancel").method);
        // A wait whose condition already holds, used as a pause so work queued after logout runs
        // before the started activities are read.
        Screens.waitFor(() -> true);
        List<String> names = started();
        // If either class is missing, the message lists every started class.
        assertTrue(names.toString(), names.contains(LauncherActivity.class.getName()));
        assertTrue(names.toString(), names.contains(DeleteAccountSuccessActivity.class.getName()));
    }
}
