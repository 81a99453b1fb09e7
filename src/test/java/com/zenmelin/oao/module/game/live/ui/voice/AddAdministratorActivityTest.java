/*
 * Checks the add-admin screen. After room entry the screen must request the admin candidate list
 * and show the pushed candidates. Tapping add on the first candidate must send an add-admin manage
 * frame for that user, and the title bar item must open the rules screen. Each request is matched
 * by counting frames of its type before the action and parsing the first frame after it.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L8: the add-admin screen lists candidates; add on one makes them admin; the title bar explains admins. */
@RunWith(RobolectricTestRunner.class)
public class AddAdministratorActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void addOnACandidateMakesThemAdmin() throws Exception {
        Screens.enterLiveRoom("123456");
        // Counted before the screen starts, so index asked is the request that start sends.
        int asked = server.socket().frames(6205).size();
        AddAdministratorActivity activity = Robolectric.buildActivity(AddAdministratorActivity.class).setup().get();
        Screens.waitFor(() -> server.socket().frames(6205).size() > asked);
        assertEquals(Live.ListType.TYPE_ADMIN_CANDIDATE, Live.CUserList.parseFrom(server.socket().frames(6205).get(asked).body).getType());

        // The answer's type and room match the request, and its two candidates become the list
        // rows.
        server.socket().push(6206, 0, Live.SUserList.newBuilder().setRoomNo("123456").setType(Live.ListType.TYPE_ADMIN_CANDIDATE).setPage(1)
                .addEntries(Defined.User.newBuilder().setUserId("20000002").setNickName("候选甲"))
                .addEntries(Defined.User.newBuilder().setUserId("20000003").setNickName("候选乙")).build());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the adapter exists, holds both rows and row 0 has a view holder, so the
        // click below has a view to hit.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(0) != null);
        int sent = server.socket().frames(6207).size();
        // Row 0 is the first pushed candidate, so the manage frame must target 20000002.
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_admin_tv));
        Screens.waitFor(() -> server.socket().frames(6207).size() > sent);
        Live.CUserManage manage = Live.CUserManage.parseFrom(server.socket().frames(6207).get(sent).body);
        assertEquals("20000002", manage.getTargetUserId());
        assertEquals(Live.UserManageOp.ADD, manage.getOp());
        // A manage frame names the target, the operation and the role: here add, as admin.
        assertEquals(Live.UserType.ADMIN, manage.getUserType());

        // the title bar's item explains what admins can do
        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertEquals(LantaRenRuleActivity.class.getName(), rule.getComponent().getClassName());
        // The rules screen gets type extra 1. A default of 0 makes a missing extra fail here.
        assertEquals(1, rule.getIntExtra("type", 0));
    }
}
