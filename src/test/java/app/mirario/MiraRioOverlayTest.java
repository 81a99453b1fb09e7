package app.mirario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L17: the opened truth-or-dare game shows its banner; a seated host draws a punishment from its panel and gets it, adds a game and plays it. */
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

    /** A live room where this user (20000001) holds the anchor seat, with the game opened; the banner's panel shown. */
    private LiveMainActivity openPanel() throws Exception {
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号"))).build());
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        server.socket().push(4055, 0, Room.STrueWordOp.newBuilder().setRoomNo("123456").setOpType(Room.TrueWordOpType.OPEN).build());
        ViewGroup truth = room.findViewById(R.id.truthLayout);
        Screens.waitFor(() -> truth.getChildCount() > 0);
        Screens.click(truth.getChildAt(0));
        // the shown panel asks for the room's games: their answer is in before the test goes on
        Screens.waitFor(() -> room.getMiraRioManager().getPanel() != null && room.getMiraRioManager().getPanel().getGameListReceived());
        return room;
    }

    @Test
    public void openGameBannerOpensThePanelWhoseDrawAsksForAPunishment() throws Exception {
        LiveMainActivity room = openPanel();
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
        // the room's answer names the punishment drawn: its page holds it (the clip's frame 59 shows it)
        android.widget.TextView drawn = panel.getContentView().findViewById(R.id.punishment_text_01);
        Screens.waitFor(() -> drawn.length() > 0);
    }

    /** 自定义 adds a game (name, then its content): the list shows it beside the tile; 玩这个 (below the list) plays it and the banner names it. */
    @Test
    public void anAddedGameIsListedAndPlayingItPutsItOnTheBanner() throws Exception {
        LiveMainActivity room = openPanel();
        TruthOrDarePanel games = room.getMiraRioManager().getPanel().getGameView();
        RecyclerView list = games.getRootView().findViewById(R.id.game_recycler_view);
        Screens.waitFor(() -> list.getChildCount() == 1); // the room's list: the 自定义 tile only
        Screens.click(list.getChildAt(0));
        games.getEditDialog().getInputView().setText("猜歌名");
        Screens.click(games.getEditDialog().getSendButton());
        Screens.waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("猜歌名", "自定义"), List.of(Screens.texts(list.getChildAt(0)).get(0), Screens.texts(list.getChildAt(1)).get(0)));

        Screens.click(games.getRootView().findViewById(R.id.game_text_view));
        games.getEditDialog().getInputView().setText("轮流唱一句");
        Screens.click(games.getEditDialog().getSendButton());
        Screens.waitFor(() -> games.getPlayButton().isShown());
        Screens.click(games.getPlayButton());
        Screens.waitFor(() -> "猜歌名".contentEquals(room.getMiraRioManager().getBanner().getNameView().getText()));
        // the play button lies below the list of tiles, not over it
        assertTrue(games.getPlayButton().getTop() >= list.getBottom());
    }
}
