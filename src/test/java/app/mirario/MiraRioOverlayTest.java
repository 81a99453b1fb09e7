package app.mirario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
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

import standin.StandInServer;

/** Job L17: the opened truth-or-dare game shows its banner; a seated host draws a punishment from its panel. */
@RunWith(RobolectricTestRunner.class)
public class MiraRioOverlayTest {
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
    public void openGameBannerOpensThePanelWhoseDrawAsksForAPunishment() throws Exception {
        // a live room where this user (20000001) holds the anchor seat
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号"))).build());
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        server.socket().push(4055, 0, Room.STrueWordOp.newBuilder().setRoomNo("123456").setOpType(Room.TrueWordOpType.OPEN).build());
        ViewGroup truth = room.findViewById(R.id.truthLayout);
        Screens.waitFor(() -> truth.getChildCount() > 0);
        Screens.click(truth.getChildAt(0));
        TruthOrDareDialog panel = room.getMiraRioManager().getPanel();
        assertTrue(panel != null && panel.getDialog().isShowing());

        int sent = server.socket().frames(4054).size();
        Screens.click(panel.getPunishTab());
        // a device's uptime is past the draw's 10 s cooldown (it counts from boot)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        Screens.click(panel.getContentView().findViewById(R.id.btn_draw));
        Screens.waitFor(() -> server.socket().frames(4054).size() > sent);
        Room.CTrueWordOp op = Room.CTrueWordOp.parseFrom(server.socket().frames(4054).get(sent).body);
        assertEquals("123456", op.getRoomNo());
        assertEquals(Room.TrueWordOpType.PUNISH, op.getOpType());
    }
}
