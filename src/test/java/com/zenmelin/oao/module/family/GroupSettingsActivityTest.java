package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job M22: the group's owner edits its notice from the group settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void theOwnerChangesTheNotice() throws Exception {
        // The group chat's title bar opens the settings with the group id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingsActivity.class).putExtra("EXTRA_ID", "30000011");
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(settings)).contains("周六晚八点开局"));
        Screens.click(settings.findViewById(R.id.groupNoticeLayout));
        Intent editIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupSettingsEditActivity.class.getName(), editIntent.getComponent().getClassName());

        GroupSettingsEditActivity edit = Robolectric.buildActivity(GroupSettingsEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.inputView)).setText("周日下午两点开局");
        Screens.click(edit.getTitleBar().getEndLayout().getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(settings).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Screens.waitFor(() -> server.last("/v1/clan/30000011/notice") != null);
        assertEquals("PUT", server.last("/v1/clan/30000011/notice").method);
        assertEquals("周日下午两点开局", server.last("/v1/clan/30000011/notice").json().getAsJsonObject().get("content").getAsString());
    }
}
