/*
 * Tests how a live room reacts to red-packet frames sent over the test server's socket, after the
 * @Before login and before the @After endTest. The status test waits for a TextureView to join the
 * decor view and for its renderer thread to start. It then sends an END status and checks that the
 * thread stops while the room stays open. The result test reads the bag's coin count, sends a win
 * of 88 and checks both the result layer's text and the new coin total.
 */
package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.TextureView;
import android.view.ViewGroup;

import app.bag.UserBagManager;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L15: the gateway's red-packet rain status (4030) rains over the live room and ends it; its result (4032) pays out. */
@RunWith(RobolectricTestRunner.class)
public class RedPocketRainActionTest {
    /**
     * One server per test instance; frames are sent with socket().push(code, 0, message).
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /**
     * Looks only at the decor view's direct children and returns null until the rain view has been
     * attached, which the first waitFor polls for.
     */
    private static TextureView rainView(LiveMainActivity room) {
        ViewGroup decor = (ViewGroup) room.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TextureView) return (TextureView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void rainStatusWaitRainsOverTheRoomAndEndStopsIt() throws Exception {
        HomeActivity home = Screens.enterLiveRoom("123456");
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The end time comes from the app's own clock, 20 000 ms ahead, so the rain is still
        // running when the END frame arrives.
        long end = AppController.get().getSystemCurrentTime() + 20000;
        server.socket().push(4030, 0, Room.SRedPocketStatusStart.newBuilder().setRoomNo("123456")
                .setRedPocketStatus(Room.RedPocketStatus.WAIT).setEndTime(end).setSlogan("红包雨").setCurrencyId("10001").build());
        Screens.waitFor(() -> rainView(room) != null);
        // the rain view's renderer runs until the end status
        Thread renderer = (Thread) rainView(room).getSurfaceTextureListener();
        assertNotNull(renderer);
        // Attaching the view does not mean the thread has started, so this waits for isAlive
        // before the END frame is sent.
        Screens.waitFor(renderer::isAlive);

        // The END frame reuses the same end time and needs no slogan or currency.
        server.socket().push(4030, 0, Room.SRedPocketStatusStart.newBuilder().setRoomNo("123456")
                .setRedPocketStatus(Room.RedPocketStatus.END).setEndTime(end).build());
        Screens.waitFor(() -> !renderer.isAlive());
        // Ending the rain stops only the renderer; the room activity must not be finishing.
        assertFalse(room.isFinishing());
    }

    /** The rain's result (4032) adds the won coins to the bag and shows them over the room. */
    @Test
    public void rainResultShowsAndAddsTheWonCoins() throws Exception {
        HomeActivity home = Screens.enterLiveRoom("123456");
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits for the bag to load a positive coin count, so the baseline is not read before the
        // bag data arrives.
        Screens.waitFor(() -> UserBagManager.INSTANCE.getBagData().getCoin() > 0);
        int coins = UserBagManager.INSTANCE.getBagData().getCoin();
        server.socket().push(4032, 0, Room.SRedPocketResult.newBuilder().setRoomNo("123456").setCurrencyId("10001").setWinNum(88).build());
        Screens.waitFor(() -> room.getLivePresenter().getRedRainResultLayer() != null);
        assertEquals("恭喜获得88个海龟币", room.getLivePresenter().getRedRainResultLayer().getResultText().getText().toString());
        // The won amount is added to the baseline; for example, 100 coins before the frame gives
        // 188 after it.
        assertEquals(coins + 88, UserBagManager.INSTANCE.getBagData().getCoin());
    }
}
