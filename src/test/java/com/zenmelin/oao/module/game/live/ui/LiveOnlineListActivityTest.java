/*
 * Drives the live room's online list screen against the server's socket. Each test logs in, enters
 * a room with two online users, builds the list screen and reads the user-list request it sends.
 * It then pushes answer pages and waits until the adapter shows them. The request helper counts
 * 6205 frames before an action, runs it, waits for a new one and parses the first new frame, so
 * each call returns the request that action caused.
 */
package com.zenmelin.oao.module.game.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.live.listener.OnlineListListener;
import standin.StandInServer;

/** Job L8: the room's online list shows the users the gateway lists for the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveOnlineListActivityTest {
    /**
     * Shared server: the test reads the frames the app sent through its socket, by frame type, and
     * pushes frames back to the app through it.
     */
    private final StandInServer server = Screens.server();
    /**
     * Set only inside open's action, so a test must call open before reading it.
     */
    private LiveOnlineListActivity activity;

    @Before
    public void logIn() throws Exception {
        // Every test needs a logged-in session before it can enter a room.
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        // Ends the session after every test so the next one starts from a fresh login.
        Screens.endTest();
    }

    /** Enters room 123456 (2 online), opens the list and returns the page it asks for. */
    private Live.CUserList open() throws Exception {
        // The room info gives an online amount of 2 and one seated user, the nickname the first
        // test looks for in the list.
        Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE).setOnlineAmount(2)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000002").setNickName("汤友二号"))).build());
        // Building the activity with setup runs it through its start, which sends the list request
        // that request waits for.
        return request(() -> activity = Robolectric.buildActivity(LiveOnlineListActivity.class).setup().get());
    }

    private Live.CUserList request(Runnable action) throws Exception {
        // Counting the 6205 frames first marks where this action's request will land, even when
        // room entry already sent some.
        int asked = server.socket().frames(6205).size();
        action.run();
        Screens.waitFor(() -> server.socket().frames(6205).size() > asked);
        // Index asked is the first frame sent after the action: with 1 frame before, the new
        // request sits at index 1.
        return Live.CUserList.parseFrom(server.socket().frames(6205).get(asked).body);
    }

    /**
     * Pushes a 6206 page of count users numbered from from: answer(2, 21, 1) adds one user with id
     * 20000121 and nickname 听众21.
     */
    private void answer(int page, int from, int count) {
        Live.SUserList.Builder list = Live.SUserList.newBuilder().setRoomNo("123456").setType(Live.ListType.TYPE_ONLINE).setPage(page);
        for (int i = from; i < from + count; i++) {
            list.addEntries(Defined.User.newBuilder().setUserId(String.valueOf(20000100 + i)).setNickName("听众" + i));
        }
        server.socket().push(6206, 0, list.build());
    }

    @Test
    public void listShowsTheRoomsOnlineUsers() throws Exception {
        Live.CUserList asked = open();
        assertEquals(Live.ListType.TYPE_ONLINE, asked.getType());
        assertEquals("123456", asked.getRoomNo());
        // The screen's first request asks for page 1 of the online list of room 123456.
        assertEquals(1, asked.getPage());

        // the room answers: me and the seated user
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for both rows and for the second row's view holder, so the texts read next include
        // the seated user's row.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        String texts = String.join("|", Screens.texts(list));
        assertTrue(texts, texts.contains("汤友二号"));
        // listeners with no room role carry no role label
        assertTrue(texts, !texts.contains("新娘"));
        // The header shows the count 2 with its unit suffix, matching the room's online amount.
        assertEquals("2人", ((TextView) activity.findViewById(R.id.onlineView)).getText().toString());
    }

    @Test
    public void aHostChangeAfterASecondPageReloadsFromPageOne() throws Exception {
        open();
        // Page 1 holds 20 users, ids 20000101 to 20000120.
        answer(1, 1, 20);
        Screens.waitFor(() -> activity.getUserAdapter().getData().size() == 20);
        // The listener is built on the activity and its load-more callback is invoked directly,
        // without scrolling, and must ask for page 2.
        assertEquals(2, request(() -> new OnlineListListener(activity).onLoadMoreRequested()).getPage());
        // Page 2 adds one user, 20000121, bringing the rows to 21.
        answer(2, 21, 1);
        Screens.waitFor(() -> activity.getUserAdapter().getData().size() == 21);

        // A pushed, approved 6252 host change for this room makes the screen ask for its list
        // again.
        Live.CUserList reload = request(() -> server.socket().push(6252, 0,
                Live.SChangeHost.newBuilder().setRoomNo("123456").setApproval(true).build()));
        // The reload starts over from page 1 instead of asking for page 3.
        assertEquals(1, reload.getPage());
        answer(1, 30, 2);
        // Two rows, not 23: the fresh page 1 replaces the 21 rows instead of being added to them.
        Screens.waitFor(() -> activity.getUserAdapter().getData().size() == 2);
    }
}
