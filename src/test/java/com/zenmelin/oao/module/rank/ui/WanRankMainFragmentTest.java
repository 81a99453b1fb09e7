/*
 * Opens the play pass from the home tab, moves its pager to the ranking page and checks that the
 * current ranking lists at least two rows. The wait on /v1/enjoy/topRanks comes first, so the
 * fragments are looked up only after the page has asked for its data.
 */
package com.zenmelin.oao.module.rank.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.HomeFragment;
import app.tab.MainTab;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.talroto.TalroToActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job P20: the play pass's ranking tab asks for the top ranks and lists them. */
@RunWith(RobolectricTestRunner.class)
public class WanRankMainFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void rankingTabListsTheTopRanks() throws Exception {
        HomeActivity home = Screens.home();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        // The talroto entry of home tab 1 starts the pass screen, which is built here from the
        // recorded intent.
        Screens.click(tab.getView().findViewById(R.id.talroto));
        Intent started = shadowOf(home).getNextStartedActivity();
        TalroToActivity pass = Robolectric.buildActivity(TalroToActivity.class, started).setup().get();

        ((ViewPager) pass.findViewById(R.id.view_pager)).setCurrentItem(3);
        Screens.waitFor(() -> server.last("/v1/enjoy/topRanks") != null);
        WanRankMainFragment ranks = Screens.fragment(pass.getSupportFragmentManager(), WanRankMainFragment.class);
        // With a condition given, this lookup serves as the check: the current-rank child
        // fragment's list must reach two rows.
        Screens.fragment(ranks.getChildFragmentManager(), WanRankCurrentFragment.class,
                f -> ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
    }
}
