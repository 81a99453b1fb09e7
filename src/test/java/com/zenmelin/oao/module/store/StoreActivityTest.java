/*
 * Drives StoreActivity from each way it is opened (the home tab's store banner by click, by finger
 * tap from the launcher, and Companion.start with a page name) and checks each purchase flow. The
 * checks cover the POSTs to /v1/shop, the dialogs and, for the gift pack, the bag. Helpers carry
 * the shared steps: list() waits for a tab's two goods and lays the list out, buy() goes through
 * goods, duration, buy button and confirmation, own() picks the dialog's own control where ids
 * repeat, toTab() taps a tab and settles the pager, and lastPost() finds the newest shop POST.
 * setUp logs in 13800000001 and empties the request log so that lastPost() and last() see only the
 * current test's requests.
 */
package com.zenmelin.oao.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.payment.GamePaymentActivity;
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.adapter.HomeFragment;
import app.net.ApiClient;
import app.store.purchase.BuyGoodsDialog;
import app.store.purchase.PresentGoodsDialog;
import com.zenmelin.oao.module.share.ShareFragmentActivity;
import com.zenmelin.oao.module.share.ShareFriendListFragment;
import app.tab.MainTab;
import standin.Recorded;
import standin.Reply;
import standin.StandInServer;

/** Jobs P1, P2, P3: the store opened from home lists its goods; buying with coins, exchanging with charm, buying a gift pack, giving goods to a friend. */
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
        // The pager's adapter holds the page fragments; getItem(index) returns the fragment for
        // that tab.
        StoreListFragment2 list = (StoreListFragment2) ((app.base.FragmentListPagerAdapter) store.viewPager.getAdapter()).getItem(index);
        // Each tab these tests open holds two goods, so waiting for both makes positions 0 and 1
        // valid.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getData().size() == 2);
        RecyclerView rv = list.getRecyclerView();
        // Nothing lays the list out here, so it is measured and laid out at 1080x1920 by hand;
        // without this, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Clicks the goods at position, its duration (View.NO_ID: the first), then the dialog's buy button, and returns the confirmation's text. */
    private String buy(StoreListFragment2 list, int position, int duration) throws Exception {
        Screens.click(list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView);
        // Both conditions are needed: the latest dialog must be a BuyGoodsDialog and must already
        // be showing.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyGoodsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog buy = ShadowDialog.getLatestDialog();
        // View.NO_ID keeps the dialog's first duration; any other value is a radio button id
        // inside rg_deadline, such as R.id.btn_seven_day.
        if (duration != View.NO_ID) Screens.click(own(buy, R.id.rg_deadline).findViewById(duration));
        // own() is used because the preview inside the dialog repeats ids, so findViewById could
        // return the preview's copy instead of the real button.
        Screens.click(own(buy, R.id.ll_buy_commodity));
        // The confirmation is a new dialog; once the latest dialog is no longer the buy dialog,
        // the confirmation is open.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != buy);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The texts are read before OK is clicked, while the confirmation is still the latest
        // dialog.
        String text = String.join("|", Screens.texts(confirm.getWindow().getDecorView()));
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));
        // The POST can come after the click returns, so the wait holds until lastPost() finds it.
        Screens.waitFor(() -> lastPost() != null);
        return text;
    }

    /** The dialog's own view with this id (its preview content repeats some ids). */
    private static View own(Dialog dialog, int id) {
        // The parent of goods_layout is the root that holds the dialog's own controls; only its
        // direct children are searched, so matching ids nested deeper in the preview are skipped.
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.goods_layout).getParent();
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        // Returns null when no direct child has the id.
        return null;
    }

    /** From the launcher, a finger on the home tab's store banner; the store it opens, shown. */
    private static StoreActivity storeFromLauncher() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // The store banner is on the fragment that MainTab tags for index 1, the same fragment the
        // click-based tests cast to HomeFragment.
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1)).getView().findViewById(R.id.banner_store));
        // setup() and then visible(), so the store is shown as well as resumed before the tests
        // tap it.
        return Robolectric.buildActivity(StoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    /** Taps the store's tab of this name and waits for the pager to reach it (the host draws no frames, on which its smooth scroll moves). */
    private static void toTab(StoreActivity store, String name) throws Exception {
        Screens.tap(Screens.withText(Screens.decor(store), name));
        Screens.waitFor(() -> {
            // computeScroll advances the pager's scroller one step each time the condition is
            // checked, in place of the frames the host never draws.
            store.viewPager.computeScroll();
            // The pager has settled when scrollX equals the current page times the page width; for
            // example, page 1 of a 720-px-wide pager sits at 720.
            return store.viewPager.getScrollX() == store.viewPager.getCurrentItem() * store.viewPager.getWidth();
        });
    }

    private Recorded lastPost() {
        // The whole log is scanned and the last match is kept, so the newest POST wins; GETs on
        // the same path, such as list loads, are skipped, and null means none yet, which is what
        // the waits poll for.
        Recorded found = null;
        for (Recorded r : server.requests()) if (r.method.equals("POST") && r.path.equals("/v1/shop")) found = r;
        return found;
    }

    @Test
    public void homeOpensTheStoreAndBuyingWithCoinsPostsTheChosenGoods() throws Exception {
        HomeActivity home = Screens.home();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        // A click here, where the launcher-based tests use a finger tap.
        Screens.click(tab.getView().findViewById(R.id.banner_store));
        Intent started = shadowOf(home).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started).setup().get();

        // Tab 0, goods at position 0, with the dialog's first duration.
        String confirm = buy(list(store, 0), 0, View.NO_ID);
        assertTrue(confirm, confirm.contains("300海龟币") && confirm.contains("购买"));
        JsonObject body = lastPost().json().getAsJsonObject();
        // The POST carries goods id 10004 and currency 10001; charmTabExchangesWithCharm sends
        // 10000 instead.
        assertEquals("10004", body.get("id").getAsString());
        assertEquals("10001", body.get("currency").getAsString());
        // The duration is sent as level: the first choice is 0, 7天 is 1 and 14天 is 2, as the
        // finger test checks.
        assertEquals(0, body.get("level").getAsInt());
        Screens.waitFor(() -> String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("购买成功，道具已放入背包中"));
    }

    /** From the launcher, finger taps on the buy dialog's 购买 and 赠送 (360x640dp): the chosen duration is bought, then given to a friend. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fingerOnBuyAndGiveBuysAndGivesTheChosenDuration() throws Exception {
        StoreActivity store = storeFromLauncher();
        // Unlike list(), no measure or layout is forced here; the test waits only until the first
        // holder exists.
        StoreListFragment2 list = (StoreListFragment2) ((app.base.FragmentListPagerAdapter) store.viewPager.getAdapter()).getItem(0);
        Screens.waitFor(() -> list.getRecyclerView() != null && list.getRecyclerView().findViewHolderForAdapterPosition(0) != null);

        // 7天 (600 coins), then 购买 and the confirmation's 购买
        Screens.tap(list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyGoodsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog buy = ShadowDialog.getLatestDialog();
        Screens.tap(own(buy, R.id.rg_deadline).findViewById(R.id.btn_seven_day));
        Screens.show("buy dialog", buy.getWindow().getDecorView(), new File("target/screens/store_buy_dialog.png"));
        Screens.tap(own(buy, R.id.ll_buy_commodity));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != buy);
        String confirm = String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // 7天 costs 600 coins; the first duration in the coin test cost 300.
        assertTrue(confirm, confirm.contains("600海龟币") && confirm.contains("7天"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> lastPost() != null);
        // Choosing 7天 posts level 1.
        assertEquals(1, lastPost().json().getAsJsonObject().get("level").getAsInt());

        // 14天, then 赠送: the friend list, the first friend, and the present dialog's buy
        server.clearRequests();
        Screens.tap(list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        // The second BuyGoodsDialog is told apart from the first by identity.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyGoodsDialog && ShadowDialog.getLatestDialog() != buy);
        Dialog give = ShadowDialog.getLatestDialog();
        Screens.tap(own(give, R.id.rg_deadline).findViewById(R.id.btn_fourteen_day));
        Screens.tap(own(give, R.id.ll_present_commodity));
        // The present button starts ShareFragmentActivity from the store; the test builds it from
        // that intent.
        ShareFragmentActivity share = Robolectric.buildActivity(ShareFragmentActivity.class, shadowOf(store).getNextStartedActivity()).setup().visible().get();
        // Waits until the friend list shows exactly two rows before tapping the first.
        ShareFriendListFragment friends = Screens.fragment(share.getSupportFragmentManager(), ShareFriendListFragment.class, f -> f.recyclerView != null && f.recyclerView.getChildCount() == 2);
        Screens.tap(friends.recyclerView.getChildAt(0).findViewById(R.id.btn_share));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PresentGoodsDialog);
        Dialog present = ShadowDialog.getLatestDialog();
        Screens.show("present dialog", present.getWindow().getDecorView(), new File("target/screens/store_present_dialog.png"));
        // tv_commodity in the present dialog opens the confirmation, whose OK sends the gift.
        Screens.tap(own(present, R.id.tv_commodity));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != present);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> lastPost() != null);
        JsonObject body = lastPost().json().getAsJsonObject();
        // The gift goes to the first friend's uid, and 14天 is sent as level 2.
        assertEquals("20000002", body.get("toUid").getAsString());
        assertEquals(2, body.get("level").getAsInt());
    }

    @Test
    public void charmTabExchangesWithCharm() throws Exception {
        // the charm link's start, from any screen
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opening with the page name "charm" must put the pager on page 5.
        StoreActivity.Companion.start(from, "charm");
        Intent started = shadowOf(from).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started).setup().get();
        assertEquals(5, store.viewPager.getCurrentItem());

        // the second goods is sold for coins too: the exchange pays its charm price
        int charm = ApiClient.getNoticeApi().getBagPack().blockingFirst().data.getCharmCoin();
        // Goods at position 1 on the charm page, with the first duration.
        String confirm = buy(list(store, 5), 1, View.NO_ID);
        assertTrue(confirm, confirm.contains("80魅力币") && confirm.contains("兑换"));
        // currency 10000 marks the charm payment, where the coin purchase sent 10001.
        assertEquals("10000", lastPost().json().getAsJsonObject().get("currency").getAsString());
        assertTrue(server.last("/v1/shop/charm") != null);
        Screens.waitFor(() -> String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("兑换成功"));
        // The balance must drop by exactly the 80 shown in the confirmation.
        assertEquals(charm - 80, ApiClient.getNoticeApi().getBagPack().blockingFirst().data.getCharmCoin());
    }

    /**
     * From the launcher (13800000003, whose balance no other store test spends): 深海卡片 7天 bought with coins and 3天 exchanged
     * with charm; the store's 礼包 tab lists the stand-in's pack; its dialog buys one, paid from the balance, its content put in
     * the bag, where 深海卡片 shows its 17 days (7 + 3 + the pack's 7) and the frame held for good 永久.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGiftPackInTheListOpensItsDialogAndBuysOnePack() throws Exception {
        HomeActivity home = Screens.launcherHome("13800000003");
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.click(tab.getView().findViewById(R.id.banner_store));
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Goods 1 on tab 0 with 7天, bought with coins.
        buy(list(store, 0), 1, R.id.btn_seven_day);
        Screens.waitFor(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("购买成功"));
        // Cleared so that the exchange below is the only shop POST left in the log.
        server.clearRequests();
        toTab(store, "魅力兑换");
        buy(list(store, 5), 1, View.NO_ID);
        Screens.waitFor(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("兑换成功"));
        // The coin balance is taken after both earlier purchases, as the base for the pack's
        // price.
        int coins = ApiClient.getNoticeApi().getBagPack().blockingFirst().data.getCoin();
        toTab(store, "礼包");
        // Page 3 holds a StoreGiftPackFragment, whose lists live in its own child fragments.
        StoreGiftPackFragment packs = (StoreGiftPackFragment) ((app.base.FragmentListPagerAdapter) store.viewPager.getAdapter()).getItem(3);
        // The child list must hold one pack and already have a holder at position 0 before it is
        // clicked.
        StoreListFragment2 list = Screens.fragment(packs.getChildFragmentManager(), StoreListFragment2.class,
                f -> f.getAdapter() != null && f.getAdapter().getData().size() == 1 && f.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        // The pager is checked on page 3 only after toTab, once it has settled there.
        assertEquals(3, store.viewPager.getCurrentItem());
        Screens.show("pack tab", Screens.decor(store), new File("target/screens/p2-pack-tab.png"));
        Screens.click(list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoreBuyGiftPackDialog && ShadowDialog.getLatestDialog().isShowing());
        StoreBuyGiftPackDialog pack = (StoreBuyGiftPackDialog) ShadowDialog.getLatestDialog();
        // The dialog loads the pack's content from /v1/item/pack/30001; the test waits for both
        // the request and the 深海卡片 7天 line.
        Screens.waitFor(() -> server.last("/v1/item/pack/30001") != null && Screens.texts(pack.getWindow().getDecorView()).contains("深海卡片 7天"));
        Screens.show("pack dialog", pack.getWindow().getDecorView(), new File("target/screens/p2-pack-dialog.png"));

        Screens.tap(pack.findViewById(R.id.buttonStart));
        // the dialog turns to its result: what the pack held, and buy once more
        Screens.waitFor(() -> String.join("|", Screens.texts(pack.getWindow().getDecorView())).contains("再来一次"));
        Screens.show("pack bought", pack.getWindow().getDecorView(), new File("target/screens/p2-pack-bought.png"));
        // The pack costs 100 coins, taken from the balance read before it was bought.
        assertEquals(coins - 100, ApiClient.getNoticeApi().getBagPack().blockingFirst().data.getCoin());
        assertTrue(Screens.texts(pack.getWindow().getDecorView()).contains("深海卡片 7天"));

        // the store's coin counter shows the balance left, and the bag (the title bar's 背包) names the pack's items
        assertEquals(String.valueOf(coins - 100), String.join("", Screens.texts(store.findViewById(R.id.amountView))));
        // The pack dialog is closed first so the store's title bar can take the tap.
        pack.onBackPressed();
        Screens.tap(store.findViewById(R.id.badgeView));
        BackpackActivity backpack = Robolectric.buildActivity(BackpackActivity.class, shadowOf(store).getNextStartedActivity()).setup().visible().get();
        StoreListFragment all = (StoreListFragment) backpack.getItems().get("all").getFragment();
        // Waits for three entries both in the data and as laid-out rows, so texts() finds every
        // name.
        Screens.waitFor(() -> all.getListAdapter() != null && all.getListAdapter().getData().size() == 3 && all.getView().<RecyclerView>findViewById(R.id.recyclerView).getChildCount() == 3);
        Screens.show("bag after the pack", Screens.decor(backpack), new File("target/screens/p2-pack-in-bag.png"));
        java.util.List<String> bag = Screens.texts(all.getView());
        assertTrue(bag.toString(), bag.contains("深海卡片") && bag.contains("星光头像框") && !bag.contains("未知道具"));
        // Each item's time is read from goods_num_or_valid_Time in the same row as its name,
        // reached through the name view's parent.
        assertEquals("16天23时", ((TextView) ((View) Screens.withText(all.getView(), "深海卡片").getParent()).findViewById(R.id.goods_num_or_valid_Time)).getText().toString());
        assertEquals("永久", ((TextView) ((View) Screens.withText(all.getView(), "星光头像框").getParent()).findViewById(R.id.goods_num_or_valid_Time)).getText().toString());
        // The counter still shows the same balance after the bag has been opened.
        assertEquals(String.valueOf(coins - 100), String.join("", Screens.texts(store.findViewById(R.id.amountView))));
    }

    /** The store recreated (a setting changed, or the system let it go while away) keeps each 礼包 page to its packs: the second (pack type 0) lists none of the stand-in's type-1 pack. */
    @Test
    public void aRecreatedStoreKeepsTheGiftPackPagesToTheirPacks() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opened with the page name "pack"; the controller is kept so the test can call
        // recreate().
        StoreActivity.Companion.start(from, "pack");
        org.robolectric.android.controller.ActivityController<StoreActivity> controller =
                Robolectric.buildActivity(StoreActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible();
        StoreGiftPackFragment packs = (StoreGiftPackFragment) ((app.base.FragmentListPagerAdapter) controller.get().viewPager.getAdapter()).getItem(3);
        // Moves the inner pager to its second page without animation so that its fragment gets
        // created.
        packs.getBinding().viewpager.setCurrentItem(1, false);
        // f1 is the tag the inner pager gives its second page's fragment.
        Screens.waitFor(() -> packs.getChildFragmentManager().findFragmentByTag("f1") != null);
        // Cleared so the wait below sees only the requests made by the recreated store.
        server.clearRequests();
        controller.recreate();
        // The old packs fragment belongs to the destroyed store, so the new one is looked up in
        // the new manager.
        StoreGiftPackFragment again = Screens.fragment(controller.get().getSupportFragmentManager(), StoreGiftPackFragment.class);
        Screens.waitFor(() -> again.getChildFragmentManager().findFragmentByTag("f1") != null);
        StoreListFragment2 second = (StoreListFragment2) again.getChildFragmentManager().findFragmentByTag("f1");
        // The wait ends once a /v1/shop request with type=pack was made and the second page has
        // stopped refreshing, so its list has settled.
        Screens.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/v1/shop") && "pack".equals(r.queryParam("type")))
                && second.getRefreshLayout() != null && !second.getRefreshLayout().isRefreshing());
        // The second page, for pack type 0, must show none of the type-1 pack.
        assertEquals(0, second.getAdapter().getData().size());
    }

    @Test
    public void aShortBalanceAsksToRechargeAndOpensRecharge() throws Exception {
        // Every POST to /v1/shop fails with 511 in this test, so the purchase ends in the shortage
        // prompt.
        server.route("POST", "/v1/shop", c -> Reply.fail(511, "海龟币不足"));
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A null page name opens the store on its default page, where tab 0 is then used.
        StoreActivity.Companion.start(from, null);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        buy(list(store, 0), 0, View.NO_ID);
        Screens.waitFor(() -> String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("货币不足，请先去购买"));
        // OK in the shortage prompt must start GamePaymentActivity.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        assertEquals(GamePaymentActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the launcher, tapping the 亲密 tab makes it the big one (1.3, as 热门 is at the start) and 热门 goes back to full size 1. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTappedTabIsTheBigOneOnceThePagerGetsThere() throws Exception {
        StoreActivity store = storeFromLauncher();
        // Both tab titles are found by their text inside magic_indicator.
        View hot = Screens.withText(store.findViewById(R.id.magic_indicator), "热门");
        View close = Screens.withText(store.findViewById(R.id.magic_indicator), "亲密");
        // At the start, 热门 is already the enlarged tab, at 1.3.
        assertEquals(1.3f, hot.getScaleX(), 0.001f);
        toTab(store, "亲密");
        // 亲密 is page 1; the scale checks below run only after toTab has settled the pager there.
        assertEquals(1, store.viewPager.getCurrentItem());
        assertEquals(1.3f, close.getScaleX(), 0.001f);
        assertEquals(1f, hot.getScaleX(), 0.001f);
        Screens.show("store, 亲密 tab", Screens.decor(store), new File("target/screens/p1-store-tab-scale.png"));
    }
}
