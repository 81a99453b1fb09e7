package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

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
        server.store().remove("users", "20000005"); // the test's fifth user (the stand-in outlives each test)
        Screens.endTest();
    }

    /**
     * From the launcher (创建, voice mode, 相亲, 开始) the host's blind-date room: 汤友二号 to 汤友五号 sit down on the first four guest
     * seats and a tap on 汤友二号 opens his card; the host steps a round (开始游戏 to 完成) while the stage bar marks each stage,
     * then a round where 二号 and 三号, 四号 and 五号 choose each other; back to waiting, 汤友二号 is on his seat again and, the
     * no-pair layer and the pairs' layer gone, a finger tap on an empty guest seat sits the host down there (6211, the room's
     * 6212). Also: the stage bar, seats, chat and input bar fit a 640dp screen.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void hostRunsARoundAndTheGuestKeepsHisSeat() throws Exception {
        HomeActivity home = Screens.launcherHome();
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        LiveMainActivity room = LiveRoomGamesTest.createRoom(home, R.id.btn_rt_blind, "相亲角");
        Screens.waitFor(() -> room.getLivePresenter() != null && room.findViewById(R.id.blindLayout).isShown());
        Screens.waitOnScreen(room, R.id.stepLayout, R.id.blindLayout, R.id.chatLayout, R.id.inputView);
        server.socket().enterSeat("20000002", "20000001");
        server.socket().enterSeat("20000003", "20000001");
        com.google.gson.JsonObject five = server.store().get("users", "20000004").deepCopy(); // a fifth user, 汤友五号
        five.addProperty("id", "20000005");
        five.addProperty("nickname", "汤友五号");
        server.store().put("users", "20000005", five);
        server.socket().enterSeat("20000004", "20000001");
        server.socket().enterSeat("20000005", "20000001");
        Screens.waitFor(() -> Screens.texts(seat(room, R.id.seat_1)).contains("汤友二号") && Screens.texts(seat(room, R.id.seat_2)).contains("汤友三号")
                && Screens.texts(seat(room, R.id.seat_4)).contains("汤友五号"));
        ShadowDialog.reset();
        Screens.click(avatar(seat(room, R.id.seat_1)));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("汤友二号"));
        ShadowDialog.getLatestDialog().cancel();

        ViewGroup bar = room.findViewById(R.id.stepLayout);
        TextView step = room.findViewById(R.id.btn_step);
        ViewGroup decor = (ViewGroup) Screens.decor(room);
        String[] buttons = {"开始游戏", "下一步", "下一步", "下一步", "完成", "开始游戏", "下一步", "下一步", "下一步", "完成", "开始游戏"};
        for (int i = 0; i < buttons.length; i++) {
            String text = buttons[i];
            int stage = i;
            Screens.waitFor(() -> step.isShown() && text.contentEquals(step.getText()) && (stage % 5 == 0 || fill(bar, stage % 5 - 1) == 0xFFFD7495));
            for (int s = 0; s < 4; s++) { // stage i marked (none while waiting), the others idle, each readable
                assertEquals(s == i % 5 - 1 ? 0xFFFD7495 : 0xFFA9B9FF, fill(bar, s));
            }
            Screens.readable(bar);
            Screens.waitOnScreen(room, R.id.btn_step); // each stage leaves the host's button in the window
            if (i == 2) Screens.show("blind date, stage bar on 心动选择", Screens.decor(room), new File("target/screens/l19-stage-bar.png"));
            if (i == 7) for (String[] p : new String[][] {{"20000002", "20000003"}, {"20000003", "20000002"}, {"20000004", "20000005"}, {"20000005", "20000004"}}) // the second round's pairs
                server.socket().act(p[0], 6235, Live.CBlindDateAction.newBuilder().setRoomNo("20000001")
                        .setOp(Live.BlindDateOp.BLIND_DATE_OP_CHOOSE_PARTNER).setTargetUid(p[1]).build());
            if (i == 8) { // the pair's layer, its avatars in: each name whole in the window, the first avatar left of the second
                Screens.waitFor(() -> layer(decor, com.zenmelin.oao.module.game.live.widget.BlindConfessionSuccLayout.class) != null);
                View pair = layer(decor, com.zenmelin.oao.module.game.live.widget.BlindConfessionSuccLayout.class), left = pair.findViewById(R.id.avatarView1), right = pair.findViewById(R.id.avatarView2);
                Screens.waitFor(() -> right.getAlpha() == 1 && right.getTranslationX() == 0);
                assertTrue(whole(Screens.withText(pair, "汤友二号")) && whole(Screens.withText(pair, "汤友三号")));
                assertTrue(windowX(left) + left.getWidth() <= windowX(right));
                Screens.show("blind date, the pair's layer", Screens.decor(room), new File("target/screens/l19-success-layer.png"));
            }
            if (i == 9) pairView(room, decor); // after the announcement, the pair view shows both pairs, each with his name
            if (i < buttons.length - 1) Screens.click(step);
        }
        Screens.waitFor(() -> Screens.texts(seat(room, R.id.seat_1)).contains("汤友二号"));
        // each round's full-screen layer (no pair, a pair) plays its animation and leaves, so a finger reaches the seats
        Screens.waitFor(() -> layer(decor, com.zenmelin.oao.module.game.live.widget.BlindConfessionFailLayout.class) == null
                && layer(decor, com.zenmelin.oao.module.game.live.widget.BlindConfessionSuccLayout.class) == null);
        int sent = server.socket().frames(6211).size();
        Screens.tap(avatar(seat(room, R.id.seat_5)));
        Screens.waitFor(() -> server.socket().frames(6211).size() > sent && Screens.texts(seat(room, R.id.seat_5)).contains("汤友一号"));
        Screens.show("blind date, seats after a round with a pair", Screens.decor(room), new File("target/screens/l19-seats-after-round.png"));
    }

    /** The window's full-screen layer of the type, or null. */
    private static View layer(ViewGroup decor, Class<?> type) {
        return java.util.stream.IntStream.range(0, decor.getChildCount()).mapToObj(decor::getChildAt).filter(type::isInstance).findFirst().orElse(null);
    }

    /** Whether the view shows whole in the window, not cut off by a box around it (its size as drawn in its scaled boxes, to 2 px). */
    private static boolean whole(View v) {
        android.graphics.Rect seen = new android.graphics.Rect();
        float sx = 1, sy = 1;
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) { sx *= ((View) p).getScaleX(); sy *= ((View) p).getScaleY(); }
        return v != null && Screens.inWindow(v) && v.getGlobalVisibleRect(seen) && Math.abs(seen.width() - v.getWidth() * sx) <= 2 && Math.abs(seen.height() - v.getHeight() * sy) <= 2;
    }

    /**
     * The pair view after the announcement, the success layer gone: each of both pairs shows his name whole in the window,
     * and a finger on the second pair's 汤友四号 opens his card.
     */
    private static void pairView(LiveMainActivity room, ViewGroup decor) throws Exception {
        View pair = seat(room, R.id.view1), second = seat(room, R.id.view2);
        Screens.waitFor(() -> pair.isShown() && second.isShown() && layer(decor, com.zenmelin.oao.module.game.live.widget.BlindConfessionSuccLayout.class) == null);
        Screens.show("blind date, the pair view after the announcement", decor, new File("target/screens/l19-pair-view.png"));
        for (String name : new String[] {"汤友二号", "汤友三号"}) assertTrue(name, whole(Screens.withText(pair, name)));
        for (String name : new String[] {"汤友四号", "汤友五号"}) assertTrue(name, whole(Screens.withText(second, name)));
        ShadowDialog.reset();
        Screens.tap(avatar(second.findViewById(R.id.avatarView1)));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("汤友四号"));
        ShadowDialog.getLatestDialog().cancel();
    }

    /** The view's left edge in its window. */
    private static int windowX(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    /** The fill of the stage bar's step. */
    private static int fill(ViewGroup bar, int step) {
        return ((GradientDrawable) bar.getChildAt(step).getBackground()).getColor().getDefaultColor();
    }

    /** The blind-date seat of this id (the auction's seats take the same ids). */
    private static View seat(LiveMainActivity room, int id) {
        return room.findViewById(R.id.blindLayout).findViewById(id);
    }

    /** The seat's avatar image, which takes the seat's taps. */
    private static View avatar(View seat) {
        return ((com.zenmelin.oao.widget.UICircleAvatarView) seat.findViewById(R.id.live_avatar_view)).getAvatarView();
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
