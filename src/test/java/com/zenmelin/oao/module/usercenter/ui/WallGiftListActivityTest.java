/*
 * Drives the gift wall the way another user's profile opens it. A profile is built for a chat
 * partner, its gift row is clicked once the profile's user detail has loaded, and the intent that
 * click records is turned into the wall activity. The test then waits for both fragment kinds to
 * hold two items each, checks the gift request and the header figures, and clicks the rank button
 * to inspect the intent it starts. Login happens and the recorded requests are cleared before each
 * test, so every server lookup sees only this test's calls.
 */
package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job M14: a user's gift wall as the profile's gift row opens it: the wall, the recent gifts, the rank button. */
@RunWith(RobolectricTestRunner.class)
public class WallGiftListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    @Test
    public void wallAndRecentGiftsShowAndTheRankOpensForTheWall() throws Exception {
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivityV2.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        UserDetailActivityV2 detail = Robolectric.buildActivity(UserDetailActivityV2.class, profile).setup().get();
        // The fragment is only taken once its user detail is set, so the gift row clicked next
        // belongs to a loaded profile.
        UserInfoFragment info = Screens.fragment(detail.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.recent_gift_layout));
        // getNextStartedActivity consumes the intent recorded by the click, and the wall is built
        // from it, so the wall receives exactly the extras the profile passes.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        WallGiftListActivity activity = Robolectric.buildActivity(WallGiftListActivity.class, intent).setup().get();

        // count gives -1 while no fragment of that type has an adapter, so the wait keeps polling
        // rather than failing on a list that is not yet set up.
        Screens.waitFor(() -> count(activity, WallGiftReceiveFragment.class) == 2 && count(activity, WallGiftAtlasFragment.class) == 2);
        assertEquals("50", server.last("/v1/gift/his/20000002").queryParam("count"));
        assertEquals("40/100", ((android.widget.TextView) activity.findViewById(R.id.progressInfoView)).getText().toString());
        // the header's level figures read on the level's ground
        for (int id : new int[]{R.id.highView, R.id.middleView, R.id.lowView, R.id.progressInfoView}) Screens.readable(activity.findViewById(id));
        // the tab strip shows the wall's issue, and the first page lays out the wall's cells below it
        View tabs = activity.findViewById(R.id.indicatorView);
        assertTrue(tabs.isShown() && Screens.texts(tabs).equals(java.util.List.of("3")));
        WallGiftAtlasFragment atlas = Screens.fragment(activity.getSupportFragmentManager(), WallGiftAtlasFragment.class);
        RecyclerView cells = atlas.requireView().findViewById(R.id.recentGiftRecycle);
        // The cells are checked by laid-out children, not adapter size, so the wait ends only when
        // the two cells are actually drawn on the first page.
        Screens.waitFor(() -> cells.getChildCount() == 2);

        // the rank button (end minor view) opens the rank of this wall
        ViewGroup end = activity.findViewById(R.id.title_end_layout);
        Screens.click(end.getChildAt(1));
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallGiftAtlasRankActivity.class.getName(), rank.getComponent().getClassName());
        // The rank screen must receive the wall's id, 7 here, as an int extra; a missing extra
        // would read as the default 0 and fail.
        assertEquals(7, rank.getIntExtra("EXTRA_ID", 0));
    }

    /**
     * Returns the adapter size of the first fragment that matches type and already has an adapter,
     * or -1 if there is none. Only the receive and atlas fragment types are recognised. For
     * example, with the receive fragment's adapter holding two gifts, count(activity,
     * WallGiftReceiveFragment.class) gives 2.
     */
    private static int count(WallGiftListActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallGiftReceiveFragment && type == WallGiftReceiveFragment.class && ((WallGiftReceiveFragment) f).getAdapter() != null) {
                return ((WallGiftReceiveFragment) f).getAdapter().getData().size();
            }
            if (f instanceof WallGiftAtlasFragment && type == WallGiftAtlasFragment.class && ((WallGiftAtlasFragment) f).getAdapter() != null) {
                return ((WallGiftAtlasFragment) f).getAdapter().getData().size();
            }
        }
        return -1;
    }
}
