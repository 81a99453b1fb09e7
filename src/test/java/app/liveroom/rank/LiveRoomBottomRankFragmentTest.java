/*
 * Tests the room rank sheet's hour page in a live room. The server's hour-board JSON is loaded,
 * given an end time half an hour past the app clock and served for /v1/top_room/room/{ti}. The
 * test shows LiveRoomBottomRankFragment itself, finds the LiveRoomHourRankFragment among its child
 * fragments and waits for the top room's name. It then checks that the request carried this room's
 * id and that the sheet shows its tab titles.
 */
package app.liveroom.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/**
 * Job L14, the room rank sheet: nothing in the build opens it, so the test shows it in a live room;
 * its hour page asks this room's hour board and shows last hour's top room and the podium.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomBottomRankFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void theHourPageShowsTheRoomsHourBoard() throws Exception {
        // the board ends in half an hour
        JsonObject board = server.loadJson("rest_room_hour_rank.json").getAsJsonObject();
        // The end time is 1 800 000 ms (30 minutes) past the app's clock, not the system clock, so
        // it stays in the future for the whole test.
        board.addProperty("endTime", AppController.get().getSystemCurrentTime() + 1800_000L);
        server.setData("/v1/top_room/room/{ti}", board);
        HomeActivity home = Screens.enterLiveRoom("123456");
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LiveRoomBottomRankFragment sheet = LiveRoomBottomRankFragment.Companion.newInstance();
        // The sheet is added with the tag room_rank on the room's fragment manager.
        sheet.show(room.getSupportFragmentManager(), "room_rank");
        Screens.waitFor(() -> sheet.isAdded() && sheet.getDialog() != null);
        // The hour page is a child of the sheet, so it is looked up in the sheet's child fragment
        // manager.
        LiveRoomHourRankFragment hour = Screens.fragment(sheet.getChildFragmentManager(), LiveRoomHourRankFragment.class);
        Screens.waitFor(() -> "昨夜星辰".contentEquals(((TextView) hour.getView().findViewById(R.id.top_name_view)).getText()));
        // The board request is matched by path prefix, and its roomId must be the room's number.
        assertEquals("123456", server.last("/v1/top_room/room/").queryParam("roomId"));
        List<String> texts = Screens.texts(sheet.getDialog().getWindow().getDecorView());
        // The failure message prints every text found in the dialog window.
        assertTrue(texts.toString(), texts.containsAll(List.of("房间小时榜", "贡献榜", "魅力榜", "夜谈电台")));
    }
}
