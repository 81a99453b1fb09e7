package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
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

/** Job L19: a blind-date room shows its stages; the host on the anchor seat starts the game; guests choose. */
@RunWith(RobolectricTestRunner.class)
public class BlindDateControllerTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** Also: the blind-date seats, chat and input bar fit a 640dp screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void hostStartsTheGameFromTheWaitingStage() throws Exception {
        Defined.User self = Defined.User.newBuilder().setUserId("20000001").setNickName("主持").build();
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_BLIND_DATE))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(self))
                .build());
        Intent started = shadowOf(home).getNextStartedActivity();
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, started).setup().get();
        Screens.waitFor(() -> room.getLivePresenter() != null && room.findViewById(R.id.blindLayout) != null);
        assertEquals(View.VISIBLE, room.findViewById(R.id.blindLayout).getVisibility());
        Screens.waitOnScreen(room, R.id.blindLayout, R.id.chatLayout, R.id.inputView);

        server.socket().push(6236, 0, Live.SLiveStatusStart.newBuilder().setRoomNo("123456")
                .setStatus(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT).build());
        TextView step = room.findViewById(R.id.btn_step);
        // the host's step button starts the game
        Screens.waitFor(() -> step.getVisibility() == View.VISIBLE && "开始游戏".contentEquals(step.getText()));
        int sent = server.socket().frames(6235).size();
        Screens.click(step);
        Screens.waitFor(() -> server.socket().frames(6235).size() > sent);
        Live.CBlindDateAction action = Live.CBlindDateAction.parseFrom(server.socket().frames(6235).get(sent).body);
        assertEquals("123456", action.getRoomNo());
        assertEquals(Live.BlindDateOp.BLIND_DATE_OP_NEXT, action.getOp());
        assertEquals(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT, action.getStatus());
    }

    /**
     * A guest of the room info sits in the guest seats; in the choosing stage a guest chooses another guest. Also: the
     * seats leave the room chat rows on a 640dp screen (their stacked views left it about 20px).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void guestChoosesAnotherGuestOfTheRoomInfo() throws Exception {
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_BLIND_DATE))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000009").setNickName("主持")))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("我")))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(2).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000002").setNickName("嘉宾")))
                .build());
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> room.getLivePresenter() != null && room.getLivePresenter().getSeatLayout() != null);
        assertEquals("20000002", room.getLivePresenter().getSeatLayout().getSeatAt(Defined.PositionType.POSITION_SEAT, 2).getPosition().getUser().getUid());

        server.socket().push(6236, 0, Live.SLiveStatusStart.newBuilder().setRoomNo("123456")
                .setStatus(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_CHOOSE_PARTNER).build());
        TextView choose = room.findViewById(R.id.btn_seat_2);
        Screens.waitFor(() -> choose.getVisibility() == View.VISIBLE && "请选择".contentEquals(choose.getText()));
        float dp = room.getResources().getDisplayMetrics().density;
        assertTrue(room.findViewById(R.id.chatLayout).getHeight() / dp >= 150);
        int sent = server.socket().frames(6235).size();
        Screens.click(choose);
        Screens.waitFor(() -> server.socket().frames(6235).size() > sent);
        Live.CBlindDateAction action = Live.CBlindDateAction.parseFrom(server.socket().frames(6235).get(sent).body);
        assertEquals(Live.BlindDateOp.BLIND_DATE_OP_CHOOSE_PARTNER, action.getOp());
        assertEquals("20000002", action.getTargetUid());
    }
}
