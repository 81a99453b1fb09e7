/*
 * Checks the gift detail action of a room chat message: a GiftSlot with count 405 and tag g1,
 * passed to onMessageAction with mode 1, opens the room's rank dialog. The test expects a request
 * to /v1/gift/roomDetail whose roomNo and id come from the room and the message tag. The dialog
 * must list a sender by nickname, and a tap on that sender's avatar must start
 * UserDetailActivityV2 with a ChatOne whose id is the sender's.
 */
package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.model.GiftSlot;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L14: the gift detail link of a room chat message (action 405) lists the gift's senders. */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailDialogTest {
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
    public void giftDetailLinkAsksTheRoomGiftAndShowsItsSenders() throws Exception {
        HomeActivity home = Screens.enterLiveRoom("123456");
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the chat's action text reports mode 1 for the message it belongs to
        GiftSlot message = new GiftSlot();
        // For this action the code travels in count and the gift's id in tag.
        message.count = 405;
        message.tag = "g1";
        room.onMessageAction(1, message);
        // Waits out both a dialog not yet made and one not yet showing.
        Screens.waitFor(() -> room.getRankDialog() != null && room.getRankDialog().isShowing());
        assertEquals("123456", server.last("/v1/gift/roomDetail").queryParam("roomNo"));
        assertEquals("g1", server.last("/v1/gift/roomDetail").queryParam("id"));
        assertTrue(Screens.texts(room.getRankDialog().getWindow().getDecorView()).contains("汤友二号"));

        // a sender's avatar opens their profile
        View row = (View) Screens.withText(room.getRankDialog().getWindow().getDecorView(), "汤友二号").getParent();
        Screens.tap(row.findViewById(R.id.avatarView));
        Screens.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(UserDetailActivityV2.class.getName(), started.getComponent().getClassName());
        assertEquals("20000002", ((ChatOne) started.getParcelableExtra("chatOne")).getId());
    }
}
