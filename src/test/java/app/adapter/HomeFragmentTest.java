package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.StartGameManager;
import com.zenmelin.oao.module.game.story.CreateStoryActivity;
import com.zenmelin.oao.module.game.story.IntegralRoomModeSelector;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity;
import com.zenmelin.wolf.common.protocol.Oao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.story.RoomListFragment;
import app.story.RoomManager;
import app.tab.MainTab;
import standin.StandInServer;

/**
 * Job A12: the home tab's room list, loaded from the server, and a click on a room joining it; G6: the match
 * entry beside the list leads to a match room.
 */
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
                && ((RoomListFragment) home.pagerAdapter.getItem(0)).adapter != null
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

    /** The tab host detaches 首页 while 我的 or 广场 shows; back on 首页 its tabs, rooms and 题库 search are there again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterATabRoundTripHomeShowsItsRoomsAndQuestionSearch() throws Exception {
        HomeActivity activity = Screens.launcherHome();
        for (int tab : new int[] {4, 0, 1, 0}) Screens.click(activity.tabHost.getTabWidget().getChildTabViewAt(tab));
        HomeFragment home = clickFirstRoom(activity);
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScriptMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View page = home.requireView();
        assertTrue(Screens.texts(page).containsAll(java.util.List.of("文字", "题库", "房间ID")));
        Screens.show("home after a tab round trip", Screens.decor(activity), new File("target/screens/home-round-trip.png"));
        Screens.click(Screens.withText(page.findViewById(R.id.tabLayout), "题库"));
        Screens.waitFor(() -> "汤名".contentEquals(((android.widget.TextView) page.findViewById(R.id.search_room_tv)).getText()));
        Screens.click(page.findViewById(R.id.search_room));
        assertEquals(SoupSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A12: a room row with no cover lies on the dark plain card (backView); each of its texts reads on that card. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeRoomRowsReadOnTheirCard() throws Exception {
        HomeActivity activity = Screens.launcherHome();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.waitFor(() -> home.pagerAdapter != null && home.pagerAdapter.getItem(0) instanceof RoomListFragment
                && ((RoomListFragment) home.pagerAdapter.getItem(0)).adapter != null
                && ((RoomListFragment) home.pagerAdapter.getItem(0)).adapter.getData().size() == 2);
        RoomListFragment list = (RoomListFragment) home.pagerAdapter.getItem(0);
        int first = list.adapter.getHeaderLayoutCount();
        Screens.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(first + 1) != null);
        Screens.show("home room list", list.recyclerView, new File("target/screens/a12-home-rooms.png"));
        for (int i = first; i < first + 2; i++) {
            ViewGroup row = (ViewGroup) list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(Screens.texts(row).contains(list.adapter.getData().get(i - first).getScript().getTitle()));
            // the card is backView's image, a sibling behind the texts: lay a copy as the row's ground for readable
            row.setBackground(((android.widget.ImageView) row.findViewById(R.id.backView)).getDrawable().getConstantState().newDrawable());
            Screens.readable(row);
        }
    }

    /** The match entry (the home bar has no match tab): unlocked, it opens the match mode selector, whose create picks a story for a match room. */
    @Test
    public void theMatchEntryCreatesAMatchRoom() throws Exception {
        server.setData("/v1/oaoGuide/host", JsonParser.parseString("{\"state\":3}")); // a host who passed the quiz
        StartGameManager.INSTANCE.getConditions().setConditions(null); // cached for the process
        // device uptime at home start is far past BaseFragment's 300 ms refresh throttle
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HomeActivity activity = Screens.home();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        View entry = home.requireView().findViewById(R.id.createIntegralRoomView);
        Screens.waitFor(entry::isShown);
        Screens.click(entry);
        ViewGroup content = activity.findViewById(android.R.id.content);
        Screens.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof IntegralRoomModeSelector);
        Screens.click(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.createRoomView));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Oao.OaoSubType.OAO_SUB_TYPE_MATCH, pick.getSerializableExtra("oaoSubType"));
        CreateStoryActivity picker = Robolectric.buildActivity(CreateStoryActivity.class, pick).setup().get();
        Screens.waitFor(() -> picker.getListFragment().adapter != null && picker.getListFragment().adapter.getData().size() > 0);
        Screens.click(picker.getListFragment().recyclerView.getChildAt(0));
        Screens.click(picker.findViewById(R.id.create_room));
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, server.last("/v1/rooms/createOao").json().getAsJsonObject().get("oaoSubType").getAsInt());
        // the story room opens with the room server's room info (7224), which carries the match sub-type it reads
        assertEquals(ScriptMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RoomManager.isMatchMode());
    }
}
