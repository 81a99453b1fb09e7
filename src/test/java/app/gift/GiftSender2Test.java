/*
 * Checks that sending a gift from a spy room's gift panel puts one gift-give frame on the gateway
 * socket. The test needs this order: gift metadata is cached first, then a pushed room-info frame
 * makes home start the room activity, which is built from that intent. The gift-list HTTP reply is
 * held on a latch until the panel's grid view exists, so the list arrives after layout. The frame
 * sent by the send button is then parsed and its room, gift, count and range are checked.
 */
package app.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.spy.SpyMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Spy;
import com.torreria.uix.hsgl.HorizontalScrollableGridLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.avatar.MetaDataManager;
import standin.Reply;
import standin.StandInServer;

/** Job L12: a gift chosen in a room's gift panel goes to the room's gateway for every seat. */
@RunWith(RobolectricTestRunner.class)
public class GiftSender2Test {
    /**
     * One server shared through Screens; this test reads socket frames from it and replaces one
     * HTTP route on it.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        // Each test starts logged in; Screens.endTest in the @After method ends the session.
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void roomPresentButtonSendsTheChosenGiftToAllSeats() throws Exception {
        // the gift metadata the launcher fetches at start
        MetaDataManager.INSTANCE.startFetch();
        // Gift "20001" is the id asserted on the sent frame, so the metadata cache must hold it
        // before the panel is opened.
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Screens.home();
        // The pushed room number "778899" comes back twice: in the panel fragment's tag and in the
        // asserted frame.
        server.socket().push(7402, 0, Spy.SRoomInfo.newBuilder()
                .setRoomNo("778899").setGameType(Defined.GameType.SPY).setChannelKey("spy-key").build());
        // Peeking does not consume the started intent; getNextStartedActivity on the next line
        // takes it.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        SpyMainActivity room = Robolectric.buildActivity(SpyMainActivity.class, started).setup().get();
        // on a device the panel is laid out before its gift list answers: held until then
        CountDownLatch laidOut = new CountDownLatch(1);
        // The handler blocks its reply on the latch; if the latch is never counted down, await
        // gives up after 10 s, its false result is ignored, and the reply is sent anyway.
        server.route("GET", "/v1/gift/metas", c -> {
            laidOut.await(10, TimeUnit.SECONDS);
            return Reply.ok(c.server.loadJson("chatx_gift_metas.json"));
        });
        // Moving the clock past the cache's 3 s makes the panel fetch the list again, so the held
        // route is the one hit.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);  // past the 3 s gift-list cache

        Screens.click(room.findViewById(R.id.btn_present));
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("post_gift_778899") != null);
        View panel = room.getSupportFragmentManager().findFragmentByTag("post_gift_778899").getView();
        Screens.waitFor(() -> panel.findViewById(R.id.gift_gridLayout) != null);
        // Released only once the grid view is found, so the list reply lands on a panel that is
        // already laid out.
        laidOut.countDown();
        Screens.waitFor(() -> panel.findViewById(R.id.gift_gridLayout) != null
                && ((HorizontalScrollableGridLayout) panel.findViewById(R.id.gift_gridLayout)).getRecyclerView().getChildCount() > 0);

        // Counting first makes index `sent` the first frame produced by this click; any earlier
        // 7002 frames are skipped.
        int sent = server.socket().frames(7002).size();
        Screens.click(panel.findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.socket().frames(7002).size() > sent);
        // The asserted values are what send produces with no gift, count or range chosen before
        // the click.
        Item.CGiftGive give = Item.CGiftGive.parseFrom(server.socket().frames(7002).get(sent).body);
        assertEquals("778899", give.getRoomNo());
        assertEquals("20001", give.getGiftId());
        assertEquals(1, give.getGiftNum());
        assertEquals(1, give.getRevRange());
    }
}
