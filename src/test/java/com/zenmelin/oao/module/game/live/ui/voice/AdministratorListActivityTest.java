/*
 * Checks the admin list screen. After room entry the screen must ask for the admin list of room
 * 123456. It must show the two pushed admins and count them in the title bar. The title bar's add
 * item must open the candidates screen. The request is matched by counting 6205 frames before the
 * screen starts and parsing the first one after.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Job L8: the room's admin list asks the room for its admins and lists the answer; its title bar adds one. */
@RunWith(RobolectricTestRunner.class)
public class AdministratorListActivityTest {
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
    public void adminListAsksTheRoomAndShowsItsAdmins() throws Exception {
        Screens.enterLiveRoom("123456");
        // Counted before the screen starts, so index asked is the request its start sends.
        int asked = server.socket().frames(6205).size();
        AdministratorListActivity activity = Robolectric.buildActivity(AdministratorListActivity.class).setup().get();
        Screens.waitFor(() -> server.socket().frames(6205).size() > asked);
        Live.CUserList sent = Live.CUserList.parseFrom(server.socket().frames(6205).get(asked).body);
        assertEquals("123456", sent.getRoomNo());
        assertEquals(Live.ListType.TYPE_ADMIN, sent.getType());

        // The pushed answer's room, type and page match the request, so the screen takes its two
        // entries as the admins.
        server.socket().push(6206, 0, Live.SUserList.newBuilder().setRoomNo("123456").setType(Live.ListType.TYPE_ADMIN).setPage(1)
                .addEntries(Defined.User.newBuilder().setUserId("20000002").setNickName("管理甲"))
                .addEntries(Defined.User.newBuilder().setUserId("20000003").setNickName("管理乙")).build());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only the adapter's count is awaited before the texts are read.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        String texts = String.join("|", Screens.texts(list));
        assertTrue(texts, texts.contains("管理甲") && texts.contains("管理乙"));

        // the title bar counts the admins, and its add item opens the candidates
        assertTrue(Screens.texts(activity.getTitleBar()).contains("管理员（2/10）"));
        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        // The add item starts the candidates screen tested in the add-admin test.
        assertEquals(AddAdministratorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
