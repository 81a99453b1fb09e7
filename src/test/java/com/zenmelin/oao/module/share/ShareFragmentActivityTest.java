package com.zenmelin.oao.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imlib.model.Message;
import standin.StandInServer;

/** Job M23: invite the user's joined groups to a room from the share board's group item. */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        Screens.connectIm();
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void aJoinedGroupGetsTheRoomInvite() throws Exception {
        // The extras FamilyInviteClickListener gives for the group item.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity.class)
                .putExtra("key", "JOINED_GROUP_LIST").putExtra("type", "GAME_INVITE")
                .putExtra("roomNo", "100001").putExtra("numType", 0).putExtra("gameType", 1).putExtra("btnLabel", "邀请");
        ShareFragmentActivity activity = Robolectric.buildActivity(ShareFragmentActivity.class, open).setup().visible().get();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("JOINED_GROUP_LIST") != null);
        ShareGroupListFragment page = (ShareGroupListFragment) activity.getSupportFragmentManager().findFragmentByTag("JOINED_GROUP_LIST");
        Screens.waitFor(() -> page.recyclerView != null && page.recyclerView.getChildCount() == 2);
        assertTrue(server.last("/v1/clan/containsGroup") != null);
        View row = page.recyclerView.getChildAt(0);
        assertTrue(Screens.texts(row).contains("周末推理局"));

        Screens.click(row.findViewById(R.id.btn_share));
        List<Message> kept = Screens.groupMessages("30000011");
        assertTrue(kept.get(0).getContent().getClass().getSimpleName(), kept.get(0).getContent().getClass().getSimpleName().contains("Invite"));
        Screens.waitFor(() -> Screens.texts(page.recyclerView.getChildAt(0)).contains("已邀请"));
    }
}
