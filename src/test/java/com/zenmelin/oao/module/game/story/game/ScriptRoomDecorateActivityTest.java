package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.FragmentListPagerAdapter;
import standin.StandInServer;

/** Job G14: decorating a story room with an owned background from the room settings. */
@RunWith(RobolectricTestRunner.class)
public class ScriptRoomDecorateActivityTest {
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
    public void ownedBackgroundIsPutOnTheRoomOverTheGateway() throws Exception {
        Screens.home();
        // as the room settings dialog opens it
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires an intent from the plain host activity; the test takes that intent from
        // the shadow and builds the decorate activity from it, so room 556677 and game 31 reach it
        // as a real launch would.
        ScriptRoomDecorateActivity.Companion.start(room, "556677", 31L, Defined.GameType.OAO, null);
        ScriptRoomDecorateActivity decorate = Robolectric.buildActivity(ScriptRoomDecorateActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        ViewPager pager = decorate.findViewById(R.id.viewPager);
        // Waits for both pages and a laid-out child before reading the server's last item request,
        // which must ask for type room_bg.
        Screens.waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        assertEquals("room_bg", server.last("/v1/item").queryParam("type"));
        // the owned background's time left (its expT, in seconds, lasts to 2100)
        String shown = String.join("|", Screens.texts(Screens.decor(decorate)));
        // The joined texts need a pipe, two digits, 年, digits and 天, e.g. |75年12天; the pipe makes
        // the two digits begin one view's text.
        assertTrue(shown, shown.matches("(?s).*\\|\\d{2}年\\d+天.*"));

        Screens.click(((FragmentListPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.btn_sure));
        Screens.waitFor(() -> !server.socket().frames(7001).isEmpty());
        // Only the first 7001 frame is read; it must echo the room and game passed to start, with
        // on set.
        Item.CGameItemUse use = Item.CGameItemUse.parseFrom(server.socket().frames(7001).get(0).body);
        assertEquals("bg_star", use.getItemId());
        assertEquals("556677", use.getRoomNo());
        assertEquals(31L, use.getGameId());
        assertTrue(use.getOn());
        assertTrue(decorate.isFinishing());
    }
}
