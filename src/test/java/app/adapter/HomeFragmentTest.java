package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.story.RoomListFragment;
import app.tab.MainTab;
import standin.StandInServer;

/** Job A12: the home tab's room list, loaded from the server, and a click on a room joining it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** Waits for the first room list to show the two rooms, then clicks the first. */
    private HomeFragment clickFirstRoom(HomeActivity activity) throws Exception {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.waitFor(() -> home.pagerAdapter != null && home.pagerAdapter.getItem(0) instanceof RoomListFragment
                && ((RoomListFragment) home.pagerAdapter.getItem(0)).adapter.getData().size() == 2);
        RoomListFragment list = (RoomListFragment) home.pagerAdapter.getItem(0);
        RecyclerView rv = list.recyclerView;
        // the home screen's own layout gives the list room to show its first room row
        Screens.waitFor(() -> rv.getHeight() > 0 && rv.findViewHolderForAdapterPosition(list.adapter.getHeaderLayoutCount()) != null);
        rv.findViewHolderForAdapterPosition(list.adapter.getHeaderLayoutCount()).itemView.performClick();
        return home;
    }

    @Test
    public void roomListAndBannerLoadAndARoomClickSearchesThatRoom() throws Exception {
        HomeActivity activity = Screens.home();
        HomeFragment home = clickFirstRoom(activity);
        assertEquals("1", server.last("/v1/oaoRoom/listV2").queryParam("mType"));
        // the pull refresh holds the pager of room lists it refreshes
        assertSame(home.requireView().findViewById(R.id.refreshLayout), home.viewPager.getParent());
        Screens.waitFor(() -> home.getAdView().getVisibility() == View.VISIBLE); // the started count-down banner
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        assertEquals("100001", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
        // the listed room's info comes from its room server: its story room opens
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScriptMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
