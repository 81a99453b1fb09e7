/*
 * Opens the ranking board from the home tab and checks its rules link, its three tabs, the charm
 * day board and the integral month board. firstPage finds a board page by its pager tag and then
 * that page's first period page, so it works only once those pages exist. Because of this, the
 * test waits on the tab count and on a ":2" tag before each call. setUp logs in and clears
 * requests so server.last sees only this test's calls.
 */
package com.zenmelin.oao.module.rank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.HomeFragment;
import app.tab.MainTab;
import standin.StandInServer;

/** Job P19: the main ranking board opened from home shows the charm board's day ranking and the integral board's month ranking. */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** The board's page at index (0 charm, 2 integral) and its first period page (day, month). */
    private static RichOrCharmRankingListFragment firstPage(RankingListActivity board, int index) {
        for (Fragment page : board.getSupportFragmentManager().getFragments()) {
            if (page instanceof RankingListFragment && "android:switcher:".concat(page.getId() + ":" + index).equals(page.getTag())) {
                return (RichOrCharmRankingListFragment) page.getChildFragmentManager().getFragments().stream()
                        .filter(c -> c.getTag().endsWith(":0")).findFirst().get();
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void homeOpensTheBoardWithTheServersTabsAndTheCharmDayRanking() throws Exception {
        HomeActivity home = Screens.home();
        // The home fragment of main tab 1 holds the ranking entry.
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.click(tab.getView().findViewById(R.id.ranking));
        Intent started = shadowOf(home).getNextStartedActivity();
        RankingListActivity board = Robolectric.buildActivity(RankingListActivity.class, started).setup().get();
        // the title bar's rules item opens the rules of the board shown
        Screens.click(board.getTitleBar().getEndLayout().getChildAt(0));
        Intent rules = shadowOf(board).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules url ends in the key of the menu type shown, so it follows the current tab.
        assertTrue(rules.getStringExtra("url"), rules.getStringExtra("url").endsWith("rule/rank/help?s=" + board.getCurrentMenuType().getKey()));

        // the tabs the config lists, charm first; its day page shows the charm day board
        Screens.waitFor(() -> board.getTabLayout().getChildCount() == 3);
        RichOrCharmRankingListFragment day = firstPage(board, 0);
        Screens.waitFor(() -> day.getCurrentRankData() != null);
        // The latest charm request went to the day path, since the first period page is the day
        // page.
        assertEquals("/v1/top/gift_top/fascin/day", server.last("/v1/top/gift_top/fascin").path);
        // The ranking data keeps its top entry in getFirst and the rest in getItems: 汤友二号 on top,
        // then 汤友五号 and one more, two items in all.
        assertEquals("汤友二号", day.getCurrentRankData().getFirst().getNickname());
        assertEquals("汤友五号", day.getCurrentRankData().getItems().get(0).getNickname());
        assertEquals(2, day.getCurrentRankData().getItems().size());

        // the integral tab's month page shows the match ranking
        Screens.click(board.getTabLayout().getChildAt(2));
        Screens.waitFor(() -> board.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getTag() != null && f.getTag().endsWith(":2")));
        RichOrCharmRankingListFragment month = firstPage(board, 2);
        Screens.waitFor(() -> month.getCurrentRankData() != null);
        assertEquals("汤友三号", month.getCurrentRankData().getFirst().getNickname());
    }
}
