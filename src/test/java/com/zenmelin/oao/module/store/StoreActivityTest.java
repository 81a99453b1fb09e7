package com.zenmelin.oao.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.HomeFragment;
import app.store.purchase.BuyGoodsDialog;
import app.tab.MainTab;
import standin.Recorded;
import standin.StandInServer;

/** Job P1: the store opened from home lists its goods; buying with coins and exchanging with charm. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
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

    /** The list of the tab at index, once it shows its two goods. */
    private StoreListFragment2 list(StoreActivity store, int index) throws Exception {
        StoreListFragment2 list = (StoreListFragment2) ((app.base.FragmentListPagerAdapter) store.viewPager.getAdapter()).getItem(index);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getData().size() == 2);
        RecyclerView rv = list.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Clicks the first goods, then the dialog's buy button, and returns the confirmation's text. */
    private String buyFirst(StoreListFragment2 list) throws Exception {
        // list items are throttled on the looper clock
        Screens.waitFor(() -> SystemClock.uptimeMillis() - ViewKtKt.startUptimeMillis > 350);
        Screens.click(list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyGoodsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog buy = ShadowDialog.getLatestDialog();
        Screens.click(own(buy, R.id.ll_buy_commodity));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != buy);
        Dialog confirm = ShadowDialog.getLatestDialog();
        String text = String.join("|", Screens.texts(confirm.getWindow().getDecorView()));
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> lastPost() != null);
        return text;
    }

    /** The dialog's own view with this id (its preview content repeats some ids). */
    private static View own(Dialog dialog, int id) {
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.goods_layout).getParent();
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        return null;
    }

    private Recorded lastPost() {
        Recorded found = null;
        for (Recorded r : server.requests()) if (r.method.equals("POST") && r.path.equals("/v1/shop")) found = r;
        return found;
    }

    @Test
    public void homeOpensTheStoreAndBuyingWithCoinsPostsTheChosenGoods() throws Exception {
        HomeActivity home = Screens.home();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.click(tab.getView().findViewById(R.id.banner_store));
        Intent started = shadowOf(home).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started).setup().get();

        String confirm = buyFirst(list(store, 0));
        assertTrue(confirm, confirm.contains("300海龟币") && confirm.contains("购买"));
        JsonObject body = lastPost().json().getAsJsonObject();
        assertEquals("10001", body.get("id").getAsString());
        assertEquals("10001", body.get("currency").getAsString());
        assertEquals(0, body.get("level").getAsInt());
        Screens.waitFor(() -> String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("购买成功，道具已放入背包中"));
    }

    @Test
    public void charmTabExchangesWithCharm() throws Exception {
        // the charm link's start, from any screen
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        StoreActivity.Companion.start(from, "charm");
        Intent started = shadowOf(from).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started).setup().get();
        assertEquals(5, store.viewPager.getCurrentItem());

        String confirm = buyFirst(list(store, 5));
        assertTrue(confirm, confirm.contains("50魅力币") && confirm.contains("兑换"));
        assertEquals("10000", lastPost().json().getAsJsonObject().get("currency").getAsString());
        assertTrue(server.last("/v1/shop/charm") != null);
    }
}
