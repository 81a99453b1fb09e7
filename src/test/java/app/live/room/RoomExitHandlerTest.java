/*
 * Tests that a listener can leave a live room through the back button and its exit dialog. The
 * room info puts another user (20000002) in the anchor seat, so the logged-in user only listens.
 * The test waits for the voice channel to be joined, moves the clock past the opening period in
 * which back is ignored, and then presses back. pressSecondButton clicks the dialog's leave
 * button, after which the test expects a 4002 leave frame for room 123456 and a finishing
 * activity.
 */
package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Job L10: a listener leaves through the exit dialog: the room is told and its screen closes. */
@RunWith(RobolectricTestRunner.class)
public class RoomExitHandlerTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** Presses the newest dialog's second button (here the leave / end one). */
    private void pressSecondButton() throws Exception {
        // Waits until a dialog is both registered and showing, because the back press may show it
        // later.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clears the shadow's record, so a later wait on getLatestDialog does not find this dialog
        // again.
        ShadowDialog.reset();
        // The view with id alert_btn_cancel is the second button.
        Screens.click(dialog.findViewById(R.id.alert_btn_cancel));
    }

    @Test
    public void listenerLeavesThroughTheExitDialogAndTheRoomCloses() throws Exception {
        // The audio permission is granted before the room is built, so the room already holds it
        // during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setLiveId("live-1").setChannelId("chan-1").setChannelKey("key-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000002")))
                .build());
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Back is pressed only after AgoraLiveManager reports that the channel has been joined.
        Screens.waitFor(() -> AgoraLiveManager.getInstance().isJoined());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // back is ignored in the room's first 5 s

        // Clears earlier dialogs, so the one found next is the exit dialog.
        ShadowDialog.reset();
        room.onBackPressed();
        pressSecondButton(); // "退出房间"
        // Leaving sends a 4002 frame whose body parses as CLeaveRoom.
        Screens.waitFor(() -> !server.socket().frames(4002).isEmpty());
        assertEquals("123456", Room.CLeaveRoom.parseFrom(server.socket().frames(4002).get(0).body).getRoomNo());
        // The screen closes after the leave frame has been sent.
        Screens.waitFor(room::isFinishing);
    }
}
