/*
 * Robolectric tests for DiscoverActivity, whose ViewPager holds two DiscoverListFragment pages.
 * The first test waits until page 0 holds two users and checks the newer_v2 and findByIds requests
 * behind it. It then checks that both tab titles contrast with the indicator background, and picks
 * the women-only entry in the title bar's filter dialog to check the reload carries sex=1. The
 * second test sets the position through the system properties oao.lat and oao.lng, grants location
 * permission and turns location on. It expects page 1's near_v2 request to carry those
 * coordinates. tearDown clears the properties because they are JVM-wide and would leak into later
 * tests.
 */
package com.zenmelin.oao.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenmelin.oao.R;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.FriendResponse;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/** Job A14: the discover screen (started from its manifest entry) lists new and nearby users; its title bar filters them by gender. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("oao.lat");
        System.clearProperty("oao.lng");
        Screens.endTest();
    }

    @Test
    public void recommendedPageListsNewUsers() throws Exception {
        Screens.logIn("13800000001");
        server.clearRequests();
        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The page fragment is taken from the pager's adapter; its adapter field stays null until
        // the fragment has set up its list.
        DiscoverListFragment first = (DiscoverListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Screens.waitFor(() -> first.adapter != null && first.adapter.getData().size() == 2);
        List<FriendResponse.Simple> users = first.adapter.getData();
        assertEquals("汤友二号", users.get(0).nickname);
        // Query parameters are compared as strings, hence "100" rather than a number.
        assertEquals("100", server.last("/v1/find/newer_v2").queryParam("count"));
        // The raw query is checked with contains, so the order of the two uids does not matter.
        String uids = server.last("/v1/find/findByIds").query;
        assertTrue(uids, uids.contains("20000002") && uids.contains("20000003"));
        // both tab titles (推荐 selected, 同城 in the code's white) read on the tab bar's ground
        MagicIndicator tabs = activity.findViewById(R.id.head_indicator);
        for (int i = 0; i < 2; i++) {
            TextView title = (TextView) ((CommonNavigator) tabs.getNavigator()).getPagerTitleView(i);
            // Each title's colour must reach a contrast ratio of at least 3 to 1 against the
            // indicator's background; the selected and unselected titles are both checked.
            assertTrue(title.getText() + " reads", Screens.contrast(title.getCurrentTextColor(), tabs.getBackground()) >= 3);
        }

        // the title bar's filter item: women only reloads the list for women
        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        // The filter dialog fragment is added asynchronously, so the test polls for it by its tag.
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("discover_sex_filter_dialog") != null);
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("discover_sex_filter_dialog");
        // This waits for the dialog, the list inside its window, and a bound view holder at
        // position 1, since each can still be missing on an early poll.
        Screens.waitFor(() -> filter.getDialog() != null && list(filter.getDialog().getWindow().getDecorView()) != null
                && list(filter.getDialog().getWindow().getDecorView()).findViewHolderForAdapterPosition(1) != null);
        // Cleared here so that the newer_v2 request found next can only be the reload the filter
        // caused.
        server.clearRequests();
        Screens.click(list(filter.getDialog().getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView); // 只看女
        Screens.waitFor(() -> server.last("/v1/find/newer_v2") != null);
        // Choosing position 1 (women only) sends sex as "1".
        assertEquals("1", server.last("/v1/find/newer_v2").queryParam("sex"));
    }

    /**
     * Depth-first search that returns the first RecyclerView under v, or null if none exists. A
     * view that is not a ViewGroup ends the loop at once.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void sameCityPageListsUsersNearTheLocation() throws Exception {
        // No clearRequests here, but last() returns the newest near_v2 request, which is the one
        // this activity makes.
        Screens.logIn("13800000001");
        // the device: location on and allowed, at this position (read by the location stand-in)
        System.setProperty("oao.lat", "31.23");
        System.setProperty("oao.lng", "121.47");
        // Permission and a location-enabled service are both set up, so the page takes the path
        // that reads a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 1 is the same-city list, which loads through near_v2.
        DiscoverListFragment second = (DiscoverListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        Screens.waitFor(() -> second.adapter != null && second.adapter.getData().size() == 2);
        // The coordinates are expected to reach the request exactly as the property strings were
        // written.
        assertEquals("31.23", server.last("/v1/find/near_v2").queryParam("lat"));
        assertEquals("121.47", server.last("/v1/find/near_v2").queryParam("lng"));
    }
}
