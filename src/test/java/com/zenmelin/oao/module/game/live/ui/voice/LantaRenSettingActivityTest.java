/*
 * One test walks the room settings path. It enters a live room, builds LiveMainActivity from the
 * intent home started, opens LantaRenSettingActivity and taps its third item to reach
 * LantaRenInfoSettingActivity. There it edits the name, switches the password on and fills the
 * dialog, then saves. It decodes the first new 6203 frame as Live.CChangeRoom, checks every room
 * field, and waits for the editor to finish and for the live room's title to show the new name.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import app.live.dialog.VoicePasswordDialog;
import standin.StandInServer;

/** Job L8: the room settings open the room info, whose new name and password go to the room as a change. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSettingActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        // Leaves the request log empty so that later lookups only see what the screens under test
        // send.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void roomInfoSendsTheNewNameAndPasswordAndClosesOnTheRoomsAnswer() throws Exception {
        Live.RoomBase room = Live.RoomBase.newBuilder().setRoomNo("123456").setName("老友夜聊").setNotice("欢迎")
                .setLiveSubType(Defined.LiveSubType.LIVE_COMMON).build();
        // This room info is what the editor is seeded from: its name is checked in the input, and
        // its notice and sub type must come back unchanged in the change.
        com.zenmelin.oao.module.index.HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE).setRoom(room).build());
        // The live room is kept in a variable so that its title view can be checked at the end,
        // after the change is answered.
        com.zenmelin.oao.module.game.live.LiveMainActivity live = Robolectric.buildActivity(
                com.zenmelin.oao.module.game.live.LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LantaRenSettingActivity settings = Robolectric.buildActivity(LantaRenSettingActivity.class).setup().get();
        // The items are the siblings of room_back_layout; index 2, the third child, is room info,
        // so reordering that layout breaks this test.
        ViewGroup items = (ViewGroup) settings.findViewById(R.id.room_back_layout).getParent();
        Screens.click(items.getChildAt(2)); // 房间信息
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(LantaRenInfoSettingActivity.class.getName(), started.getComponent().getClassName());

        LantaRenInfoSettingActivity info = Robolectric.buildActivity(LantaRenInfoSettingActivity.class, started).setup().get();
        TextView name = info.findViewById(R.id.inputView);
        assertEquals("老友夜聊", name.getText().toString());
        Screens.write(info, name, "周末夜聊");

        // Checking the switch is what opens the password dialog awaited next.
        info.getPasswordSwitch().setChecked(true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VoicePasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        VoicePasswordDialog dialog = (VoicePasswordDialog) ShadowDialog.getLatestDialog();
        dialog.getInputView().setText("1234");
        Screens.click(dialog.getOkButton());
        // The OK click closes the dialog at once, with no wait.
        assertFalse(dialog.isShowing());
        // Once a password is set, the first child of passwordView reads "1".
        assertEquals("1", ((TextView) ((ViewGroup) info.findViewById(R.id.passwordView)).getChildAt(0)).getText().toString());

        // Counting before saving makes sent the index of the frame the save produces, so older
        // 6203 frames are skipped.
        int sent = server.socket().frames(6203).size();
        Screens.click(info.findViewById(R.id.btn_save));
        Screens.waitFor(() -> server.socket().frames(6203).size() > sent);
        Live.CChangeRoom change = Live.CChangeRoom.parseFrom(server.socket().frames(6203).get(sent).body);
        assertEquals("123456", change.getRoom().getRoomNo());
        assertEquals("周末夜聊", change.getRoom().getName());
        // The notice was not edited; it must be carried over from the room info.
        assertEquals("欢迎", change.getRoom().getNotice());
        assertEquals("1234", change.getRoom().getPwd());
        assertEquals(Defined.LiveSubType.LIVE_COMMON, change.getRoom().getLiveSubType());

        // the room's answer closes the editor
        Screens.waitFor(info::isFinishing);
        assertTrue(info.isFinishing());
        // the room's title bar shows the new name
        Screens.waitFor(() -> "周末夜聊".equals(((TextView) live.findViewById(R.id.tv_room_title)).getText().toString()));
    }
}
