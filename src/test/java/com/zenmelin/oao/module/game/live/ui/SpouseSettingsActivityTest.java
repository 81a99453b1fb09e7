/*
 * Checks that renaming a CP room from its settings screen sends a room-change request with the new
 * name. The test enters a CP live room where the current user holds anchor seat one as owner. It
 * starts the room screen from the intent the home screen fired, then builds the settings screen
 * with no intent of its own. Clicking the name opens the edit screen. Feeding that screen's result
 * back makes the settings screen send a 6203 frame, which is parsed and checked.
 */
package com.zenmelin.oao.module.game.live.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L21: the CP room settings (registered, started on its own) rename the room through the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class SpouseSettingsActivityTest {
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
    public void editedNameIsSentAsTheRoomsNewName() throws Exception {
        // The logged-in user's id with owner status, seated on anchor one below.
        Defined.User self = Defined.User.newBuilder().setUserId("20000001").setUserStatus(Defined.LiveUserStatus.OWNER).build();
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.CP_LIVE).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("小窝"))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(self))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(2).setOpen(true))
                .build());
        // The room screen is brought up from the home screen's next started intent before settings
        // opens, since the settings screen is built with no extras.
        Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        SpouseSettingsActivity settings = Robolectric.buildActivity(SpouseSettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.nameView));
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserStoryUploadEditActivity.class.getName(), edit.getComponent().getClassName());
        // Frames counted before the result arrives, so the one parsed below is the rename this
        // result causes.
        int sent = server.socket().frames(6203).size();
        // receiveResult hands the settings screen the edit screen's answer as an OK result, with
        // the new text under content and the changed flag set.
        shadowOf(settings).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "新小窝").putExtra("hasAnyChanged", true));
        Screens.waitFor(() -> server.socket().frames(6203).size() > sent);
        Live.CChangeRoom change = Live.CChangeRoom.parseFrom(server.socket().frames(6203).get(sent).body);
        assertEquals("新小窝", change.getRoom().getName());
        assertEquals("123456", change.getRoom().getRoomNo());
        // The request carries the CP game type the room was entered with.
        assertEquals(Defined.GameType.CP_LIVE, change.getGameType());
    }
}
