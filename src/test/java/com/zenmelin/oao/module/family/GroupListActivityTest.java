package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import app.family.dialog.ApplyJoinDialog;
import standin.StandInServer;

/** Job M19: browse the recommended groups and ask to join one from its row. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {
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
    public void recommendedGroupsShowAndAJoinRequestIsSent() throws Exception {
        // The home tab's group entry starts the list with a plain intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class);
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class, open).setup().visible().get();
        GroupListFragment page = (GroupListFragment) activity.getPagerAdapter().getItem(0);
        Screens.waitFor(() -> page.adapter != null && page.adapter.getData().size() == 2
                && page.recyclerView.getChildCount() == 2);
        assertEquals("50", server.last("/v1/group/recommend").queryParam("count"));
        View row = page.recyclerView.getChildAt(0);
        assertTrue("row height " + row.getHeight(), row.getHeight() > 0);
        assertTrue(Screens.texts(row).contains("周末推理局"));

        Screens.click(row.findViewById(R.id.btn_join));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApplyJoinDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText("一起玩");
        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> page.adapter.getData().get(0).getApplied());
        assertTrue(server.last("/v1/clan/30000011/request").body.contains("一起玩"));
        Screens.waitFor(() -> Screens.texts(page.recyclerView.getChildAt(0)).contains("已申请"));
    }
}
