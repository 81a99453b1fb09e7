/*
 * Exercises the wedding room's settings screen. Each test enters a wedding room with one role
 * seated, brings up the room screen from the intent the home screen started, then builds the
 * settings screen with no extras. One test follows the groom entry to the role settings and reads
 * the 6205 list request that screen sends. One follows the bride entry and checks that the seated
 * bridesmaid is listed in a one-line row. One checks that a guest's tap leaves the chat switch on.
 */
package com.zenmelin.oao.module.game.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.torreria.uix.UISimpleItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L20: the wedding settings (registered, started on its own) open the groomsmen and bridesmaid settings, which ask the room for them. */
@RunWith(RobolectricTestRunner.class)
public class WeddingSettingsActivityTest {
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
    public void groomOpensTheGroomsmenSettingsWhichAskForTheList() throws Exception {
        // The logged-in user's id with groom status, seated on anchor one, so the viewer is the
        // groom.
        Defined.User groom = Defined.User.newBuilder().setUserId("20000001").setUserStatus(Defined.LiveUserStatus.GROOM).build();
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.WEDDING).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("婚礼"))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(groom))
                .build());
        // The room screen must be up before settings opens, since settings is built with no
        // extras.
        Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        WeddingSettingsActivity settings = Robolectric.buildActivity(WeddingSettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.groomView));
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The groom entry must start the role settings screen. Its intent is reused below so that
        // screen is built with the same extras.
        assertEquals(WeddingRoleSettingsActivity.class.getName(), started.getComponent().getClassName());
        // Counted before the role screen starts, so the frame parsed below is the one its start
        // sends.
        int asked = server.socket().frames(6205).size();
        Robolectric.buildActivity(WeddingRoleSettingsActivity.class, started).setup();
        Screens.waitFor(() -> server.socket().frames(6205).size() > asked);
        Live.CUserList list = Live.CUserList.parseFrom(server.socket().frames(6205).get(asked).body);
        assertEquals("123456", list.getRoomNo());
        // The groom's entry asks for the groomsman list, not the online list.
        assertEquals(Live.ListType.TYPE_GROOMSMAN, list.getType());
    }

    @Test
    public void brideOpensTheBridesmaidsWhichListTheSeatedBridesmaid() throws Exception {
        // The logged-in user as bride, on anchor two rather than one.
        Defined.User bride = Defined.User.newBuilder().setUserId("20000001").setUserStatus(Defined.LiveUserStatus.BRIDE).build();
        // The bridesmaid sits on seat five, a plain seat rather than an anchor seat.
        Defined.User bridesmaid = Defined.User.newBuilder().setUserId("20000002").setNickName("汤友二号").setUserStatus(Defined.LiveUserStatus.BRIDESMAID).build();
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.WEDDING).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("婚礼"))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(2).setOpen(true).setUser(bride))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(5).setOpen(true).setUser(bridesmaid))
                .build());
        Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        WeddingSettingsActivity settings = Robolectric.buildActivity(WeddingSettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.brideView));
        // Built from the intent the bride entry started, carrying the extras that entry chose.
        WeddingRoleSettingsActivity roles = Robolectric.buildActivity(WeddingRoleSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Waits for the bridesmaid's nickname, since the list fills after the screen starts.
        Screens.waitFor(() -> Screens.texts(Screens.decor(roles)).contains("汤友二号"));
        // The heading counts the one seated bridesmaid out of four places.
        assertTrue(Screens.texts(Screens.decor(roles)).contains("选择伴娘 (1/4)"));
        // the row is one line: the name beside the avatar, not under it
        View row = ((RecyclerView) roles.findViewById(R.id.recyclerView)).getChildAt(0);
        // A name whose top lies above the avatar's bottom sits beside it. Placed under the avatar,
        // its top would be at or below that bottom.
        assertTrue(row.findViewById(R.id.nameView).getTop() < row.findViewById(R.id.avatarView).getBottom());
    }

    /** A guest (neither groom, bride nor compere) may not switch the chat: the switch stays as the room has it. */
    @Test
    public void aGuestsChatSwitchStaysAsTheRoomHasIt() throws Exception {
        // The groom here is another user, 20000002, so the logged-in 20000001 holds no wedding
        // role in this room.
        Defined.User groom = Defined.User.newBuilder().setUserId("20000002").setUserStatus(Defined.LiveUserStatus.GROOM).build();
        // allowMsg true leaves the room's chat on, the state the switch must keep after the
        // guest's click.
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.WEDDING).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("婚礼").setAllowMsg(true))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(groom))
                .build());
        Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        WeddingSettingsActivity settings = Robolectric.buildActivity(WeddingSettingsActivity.class).setup().get();
        UISimpleItemLayout chat = settings.findViewById(R.id.chatView);
        // Clicks the switch's inner view as a user would, rather than setting the state in code.
        Screens.click(chat.findViewById(R.id.sil_switch_view));
        assertTrue(chat.getChecked());
    }
}
