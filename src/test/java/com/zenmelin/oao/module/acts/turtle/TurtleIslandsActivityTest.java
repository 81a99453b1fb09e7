package com.zenmelin.oao.module.acts.turtle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job G17: the travel event of a formed team: its islands, round count and rank, one sailing (clock in), its exchange and ranks. */
@RunWith(RobolectricTestRunner.class)
public class TurtleIslandsActivityTest {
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
    public void teamSeesItsIslandsAndSailingOnceClocksInAndShowsTheResult() throws Exception {
        // as the travel link opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurtleIslandsActivity.class)
                .putExtra("inviteId", 0).putExtra("iUser", (Parcelable) null);
        TurtleIslandsActivity travel = Robolectric.buildActivity(TurtleIslandsActivity.class, intent).setup().get();
        Screens.waitFor(() -> travel.getSupportFragmentManager().findFragmentByTag("f0") != null
                && ((RecyclerView) travel.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("4", ((TextView) travel.findViewById(R.id.countView)).getText().toString());
        assertEquals("7", ((TextView) travel.findViewById(R.id.rankView)).getText().toString());

        Fragment islands = travel.getSupportFragmentManager().findFragmentByTag("f0");
        Screens.click(islands.getView().findViewById(R.id.button01));
        Screens.waitFor(() -> islands.getChildFragmentManager().findFragmentByTag("clock_11") != null);
        assertEquals("amount=1", server.last("/v1/travel/clocking").body);
        assertTrue(islands.getChildFragmentManager().findFragmentByTag("clock_11") instanceof TravelResultFragment);
    }

    @Test
    public void exchangeAndRankTabsAskForTheirLists() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurtleIslandsActivity.class)
                .putExtra("inviteId", 0).putExtra("iUser", (Parcelable) null);
        TurtleIslandsActivity travel = Robolectric.buildActivity(TurtleIslandsActivity.class, intent).setup().visible().get();
        android.view.ViewGroup tabs = travel.findViewById(R.id.tabLayout);
        Screens.waitFor(() -> travel.getSupportFragmentManager().findFragmentByTag("f1") != null);
        Screens.click(tabs.getChildAt(1)); // 兑换
        TurtleIslandsExchangeFragment exchange = (TurtleIslandsExchangeFragment) travel.getSupportFragmentManager().findFragmentByTag("f1");
        Screens.waitFor(() -> server.last("/v1/travelShop") != null
                && ((RecyclerView) exchange.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);

        Screens.click(tabs.getChildAt(2)); // 排行榜
        Screens.waitFor(() -> server.last("/v1/travel/topWeek") != null);
        Fragment rank = travel.getSupportFragmentManager().findFragmentByTag("f2");
        Screens.click((android.view.View) rank.getView().findViewById(R.id.endTextView).getParent()); // 历届冠军
        Screens.waitFor(() -> server.last("/v1/travel/topHistory") != null);
    }
}
