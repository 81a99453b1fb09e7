/*
 * Drives the play-pass screen under Robolectric against the shared StandInServer, using the
 * Screens helpers. Each test logs in the same account and clears the recorded requests before it
 * starts. The tests open TalroToActivity either from the home tab or directly. They wait for its
 * data to load before touching its tabs, then check the shown text and the method of the last
 * request recorded for an endpoint. The private find walks the title indicator to reach a tab by
 * its label.
 */
package com.zenmelin.oao.module.talroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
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

/** Job G15: the play pass opened from home lists its reward levels, and the one-key claim reaches the server; its shop and level purchase. */
@RunWith(RobolectricTestRunner.class)
public class TalroToActivityTest {
    /**
     * Requests the app sends are read back from this server by path through last and requests,
     * each carrying its method, query and body.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Cleared after logging in, so the later waits on server.last are met only by requests
        // made during the test itself.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void homeOpensThePassWithItsRewardsAndTheOneKeyClaimReachesTheServer() throws Exception {
        HomeActivity home = Screens.home();
        // The home fragment is looked up by the tag MainTab gives to tab index 1; its view holds
        // the talroto entry that is clicked next.
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.click(tab.getView().findViewById(R.id.talroto));
        // A click only records the intent; it is taken from the home's shadow and built into the
        // pass activity, so the extras the home passes reach it.
        Intent started = shadowOf(home).getNextStartedActivity();
        TalroToActivity pass = Robolectric.buildActivity(TalroToActivity.class, started).setup().get();

        // three levels from the server plus the trailing tip row; level and score from the user's state
        RecyclerView rewards = pass.findViewById(R.id.recyclerView);
        // Waits rather than asserting at once because the rewards arrive asynchronously. The
        // expected count of 4 is three server levels plus one tip row, so changing the server's
        // level list changes this number.
        Screens.waitFor(() -> rewards.getAdapter() != null && rewards.getAdapter().getItemCount() == 4);
        assertEquals("2级", pass.getLevelText().getText().toString());
        assertEquals("活跃：40/100", pass.getScoreText().getText().toString());

        // one-key claim: the request reaches the server
        TextView draw = pass.findViewById(R.id.btn_draw);
        // isShown is false if the button or any of its parents is hidden.
        assertTrue(draw.isShown());
        Screens.click(draw);
        Screens.waitFor(() -> server.last("/v1/enjoy/rewardOneKey") != null);
        assertEquals("POST", server.last("/v1/enjoy/rewardOneKey").method);
    }

    @Test
    public void shopTabListsTheCouponGoodsAndLevelPurchaseOffersThePacks() throws Exception {
        TalroToActivity pass = Robolectric.buildActivity(TalroToActivity.class).setup().get();
        // The tab clicks below run only once the pass's id has turned positive.
        Screens.waitFor(() -> pass.getActivityId() > 0);
        // the 兑换 tab of the title indicator
        android.view.View shopTab = find(pass.findViewById(R.id.head_indicator), "兑换");
        Screens.click(shopTab);
        // The shop fragment is searched among all attached fragments and accepted only once its
        // adapter holds two goods. The wait therefore covers both the fragment attaching and its
        // list request answering.
        Screens.waitFor(() -> pass.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TalroToCouponStoreFragment
                && ((TalroToCouponStoreFragment) f).getAdapter().getData().size() == 2));
        // The shop list is fetched with GET; the purchase below uses POST on the same path.
        assertEquals("GET", server.last("/v1/enjoyShop").method);

        // a goods row opens its preview with the price, and the purchase reaches the server
        TalroToCouponStoreFragment shop = Screens.fragment(pass.getSupportFragmentManager(), TalroToCouponStoreFragment.class);
        RecyclerView goods = shop.getView().findViewById(R.id.recyclerView);
        Screens.click(goods.findViewHolderForAdapterPosition(0).itemView);
        // The row click shows a buy dialog, read back as the latest dialog Robolectric recorded
        // and cast to its concrete type.
        app.talroto.TalroToStoreBuyDialog buy = (app.talroto.TalroToStoreBuyDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("30兑换", buy.getPriceView().getText().toString());
        Screens.click(buy.getBuyContainer());
        // Both list and purchase hit /v1/enjoyShop, so the wait checks the method of the last
        // request rather than its presence.
        Screens.waitFor(() -> "POST".equals(server.last("/v1/enjoyShop").method));

        Screens.click(pass.findViewById(R.id.btn_buy));
        // The level dialog is accepted only once its selected view is set, which holds off the
        // price checks until a pack is chosen.
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.talroto.TalroToPurchaseLevelDialog
                && ((app.talroto.TalroToPurchaseLevelDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getSelectedView() != null);
        app.talroto.TalroToPurchaseLevelDialog dialog = (app.talroto.TalroToPurchaseLevelDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The level-10 view carries its Products entry as its tag, so the product id is read from
        // the tag rather than from shown text.
        assertEquals("oao_enjoy_level_10", ((com.zenmelin.oao.http.result.Products) dialog.getLevel10View().getTag()).productId);
        assertEquals("¥6 购买", dialog.getOkButton().getText().toString());
        Screens.click(dialog.getLevel10View());
        // Clicking the level-10 pack changes the button from the ¥6 price shown before to ¥45.
        assertEquals("¥45 购买", dialog.getOkButton().getText().toString());
    }

    @Test
    public void clockInOnTheTaskTabShowsTheWeeksActivityPointsOnce() throws Exception {
        TalroToActivity pass = Robolectric.buildActivity(TalroToActivity.class).setup().get();
        // Same readiness gate as in the shop test, before the 任务 tab is clicked.
        Screens.waitFor(() -> pass.getActivityId() > 0);
        Screens.click(find(pass.findViewById(R.id.head_indicator), "任务"));
        TalroToTaskFragment task = Screens.fragment(pass.getSupportFragmentManager(), TalroToTaskFragment.class);
        // The task fragment's weekly points must show 40 of 200 before the clock-in, so the chest
        // dialog below reflects that state.
        Screens.waitFor(() -> Screens.texts(task.getView()).contains("本周活跃：40/200"));

        // not signed in, no advanced level: the chest shows the sign-in's 10 activity points
        Screens.click(task.getClockInButton());
        // The dialog is checked by class before its texts are read, because the latest dialog
        // could still be an earlier one.
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.talroto.TalroToClockInRewardDialog);
        assertTrue(Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("活跃度10"));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * label, or null if none does. contentEquals compares against the CharSequence, so styled text
     * also matches.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
