package app.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.HomeFragment;
import app.tab.MainTab;
import standin.StandInServer;

/** Job A12: a room whose game is past its question asks before joining from the home room list. */
@RunWith(RobolectricTestRunner.class)
public class RoomListFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Later server.last calls then see only this test's requests, not those of the login.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void aRoomPastItsQuestionAsksBeforeJoining() throws Exception {
        // state 4: the game runs; joining now gives no part in the reasoning and shows the answer
        JsonObject rooms = server.loadJson("home_rooms.json").getAsJsonObject();
        rooms.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("state", 4);
        // The route is set before home is built, so the list home loads carries the changed state.
        server.setData("/v1/oaoRoom/listV2", rooms);
        HomeFragment home = (HomeFragment) Screens.home().getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        // The list is only read once the fragment exists and its adapter holds both rooms; earlier
        // the cast or the row lookup could fail.
        Screens.waitFor(() -> home.pagerAdapter != null && home.pagerAdapter.getItem(0) instanceof RoomListFragment
                && ((RoomListFragment) home.pagerAdapter.getItem(0)).adapter.getData().size() == 2);
        RoomListFragment list = (RoomListFragment) home.pagerAdapter.getItem(0);
        RecyclerView rv = list.recyclerView;
        // An exact 1080×1920 measure and layout make the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Header views come before the data rows, so the header count is the adapter position of
        // the first room.
        rv.findViewHolderForAdapterPosition(list.adapter.getHeaderLayoutCount()).itemView.performClick();

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && String.join("|",
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("是否确认进入？"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Until the dialog is answered, no room search is sent.
        assertNull(server.last("/v1/rooms/searchRoom"));
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        assertEquals("100001", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
    }
}
