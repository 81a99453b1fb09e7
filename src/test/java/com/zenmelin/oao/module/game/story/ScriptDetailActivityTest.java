/*
 * Opens ScriptDetailActivity through Companion.start2 from a bare activity or a room activity and
 * checks what it loads: story text, like count, comments, collection, purchase, tips and recharge.
 * Each test builds the detail from the recorded intent and uses waitForText to wait for the story
 * title before touching the screen. Server state carries over between tests. So setUp clears the
 * request log and removes the stored bag for 20000001 to restore the default balance, and the
 * refused-tip test stores a smaller bag in its place. The last test has 开局 open RoomModeSelector
 * outside a room and get refused inside one.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.StartGameManager2;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import standin.StandInServer;

/** Job G2: a story's detail with its likers and comments; collecting it; buying and tipping a paid one. */
@RunWith(RobolectricTestRunner.class)
public class ScriptDetailActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() throws Exception {
        // What a phone login stores (LoginRepository's own result handling).
        Screens.logIn("13800000001");
        server.clearRequests();
        server.store().remove("bags", "20000001"); // the default balance again (the stand-in outlives each test)
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void detailShowsStoryLikersAndCommentsAndCollectSendsTheRequest() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptDetailActivity.Companion.start2(caller, 4, "701", true, 0, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ScriptDetailActivity activity = Robolectric.buildActivity(ScriptDetailActivity.class, intent).setup().get();

        // Waiting for the title first means the detail has been answered before the comments and
        // counts are read.
        waitForText(activity, "雨夜来客");
        app.story.StoryDiscussFragment discuss = (app.story.StoryDiscussFragment) activity.getSupportFragmentManager().findFragmentByTag("discuss");
        // The comment list loads through its own request, so it gets its own wait; story 701 has
        // one comment.
        Screens.waitFor(() -> discuss.adapter != null && discuss.adapter.getData().size() == 1);
        assertEquals("好汤，反转漂亮", ((com.zenmelin.oao.module.game.story.data.StoryCommentResponse) discuss.adapter.getData().get(0)).content);
        assertEquals("701", server.last("/v1/oao/comment").queryParam("scriptId"));
        String texts = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(texts, texts.contains("雨夜来客") && texts.contains("他一进门就把灯关了"));
        // The like count for 701 is one.
        assertEquals("1", ((TextView) activity.findViewById(R.id.praise_count)).getText().toString());
        assertEquals("701", server.last("/v1/oaoScript/like").queryParam("scriptId"));
        // isShown is false when the view or any ancestor is not visible.
        assertFalse(activity.findViewById(R.id.btn_buy).isShown()); // a free story: no 购买

        TextView collect = activity.findViewById(R.id.collectionView);
        // Collecting raises the shown count from 5 to 6; the wait covers the asynchronous update.
        assertEquals("5", collect.getText().toString());
        collect.performClick();
        Screens.waitFor(() -> "6".equals(collect.getText().toString()));
        JsonObject sent = server.last("/v1/oaoCollect").json().getAsJsonObject();
        assertEquals("701", sent.get("scriptId").getAsString());
        // The JSON body carries the script id as a string and collect true for adding.
        assertTrue(sent.get("collect").getAsBoolean());
    }

    @Test
    public void playedPaidStoryIsBoughtForItsPriceAndTheTipSheetPricesItsGifts() throws Exception {
        // as the played-story list opens it (fromType 1: the author's reward row)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptDetailActivity.Companion.start2(caller, 0, "702", true, 1, false);
        ScriptDetailActivity activity = Robolectric.buildActivity(ScriptDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitForText(activity, "午夜电梯");
        // Story 702 is paid, so unlike 701 it shows its buy button.
        assertTrue(activity.findViewById(R.id.btn_buy).isShown());

        // 购买 opens the pay dialog; its buy row pays the price (10 of the 1000 coins) and the story, read again, is bought
        Screens.click(activity.findViewById(R.id.btn_buy));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.game.story2.ScriptPayDialog);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.buyCommodityView));
        Screens.waitFor(() -> !activity.findViewById(R.id.btn_buy).isShown());
        // The default balance of 1000 coins minus the price of 10 leaves 990; the default applies
        // only because setUp removed any stored bag.
        assertEquals(990, app.bag.UserBagManager.INSTANCE.getBagData().getCoin());

        Screens.click(activity.findViewById(R.id.btn_reward));
        // Both the tagged fragment and its view must exist before the sheet's texts can be read.
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("reward_script_user") != null
                && activity.getSupportFragmentManager().findFragmentByTag("reward_script_user").getView() != null);
        android.view.View sheet = activity.getSupportFragmentManager().findFragmentByTag("reward_script_user").getView();
        // Prices appear after the sheet does, so the test waits for the coin unit to show.
        Screens.waitFor(() -> String.join("|", Screens.texts(sheet)).contains("海龟币"));
        String prices = String.join("|", Screens.texts(sheet));
        // Each gift needs a price with its unit, and no label may contain null.
        assertTrue(prices, prices.contains("10海龟币") && !prices.contains("null"));
    }

    /** Job P5: a tip refused for the balance opens the recharge sheet, whose amount starts an order. */
    @Test
    public void aRefusedTipOpensTheRechargeSheetWhoseAmountStartsAnOrder() throws Exception {
        JsonObject bag = server.loadJson("store_bagpack.json").getAsJsonObject();
        bag.addProperty("oaoCoin", 5); // less than the sheet's first tip, a rose (10)
        // Stored under the same key setUp removes, so the next bag read returns 5 coins, below the
        // tip price.
        server.store().put("bags", "20000001", bag);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptDetailActivity.Companion.start2(caller, 0, "702", true, 1, false);
        ScriptDetailActivity activity = Robolectric.buildActivity(ScriptDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitForText(activity, "午夜电梯");
        Screens.click(activity.findViewById(R.id.btn_reward));
        // The predicate matches the tip sheet only once its prices are shown, so the tip is sent
        // from a priced sheet.
        androidx.fragment.app.Fragment tip = Screens.fragment(activity.getSupportFragmentManager(), androidx.fragment.app.Fragment.class,
                f -> "reward_script_user".equals(f.getTag()) && String.join("|", Screens.texts(f.getView())).contains("海龟币"));
        // This btn_reward is the sheet's own button, found in the fragment's view, not the detail
        // button with the same id clicked above.
        Screens.click(tip.getView().findViewById(R.id.btn_reward));

        androidx.fragment.app.Fragment sheet = Screens.fragment(activity.getSupportFragmentManager(), androidx.fragment.app.Fragment.class,
                f -> "charge_bottom_gift".equals(f.getTag()));
        androidx.recyclerview.widget.RecyclerView amounts = sheet.getView().findViewById(R.id.chargeRecyclerView);
        // Two amounts are listed and one of them is ¥ 6; clicking the first must order
        // oao_coin_60, as the last check asserts.
        Screens.waitFor(() -> amounts.getChildCount() == 2);
        assertTrue(Screens.texts(amounts).contains("¥ 6"));
        Screens.click(amounts.getChildAt(0));
        com.zenmelin.oao.module.payment.PaymentMethodDialog pay = Screens.fragment(activity.getSupportFragmentManager(), com.zenmelin.oao.module.payment.PaymentMethodDialog.class);
        androidx.recyclerview.widget.RecyclerView methods = pay.requireView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> methods.getChildCount() == 2);
        // The second payment method leads to the pre_order/wx request the test waits for.
        Screens.click(methods.getChildAt(1));
        Screens.waitFor(() -> server.last("/v1/order/pre_order/wx") != null);
        // The order body is form-encoded and names the product for the picked amount.
        assertTrue(server.last("/v1/order/pre_order/wx").body.contains("productId=oao_coin_60"));
    }

    /** 开局 in a public (passed) story's detail menu opens the room-mode selector outside a room and is refused while a room screen is in use. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void startingAGameOpensTheModeSelectorOutsideARoomAndIsRefusedInOne() throws Exception {
        // Emptied first so the selector reads fresh host conditions instead of ones left in the
        // process-wide cache.
        StartGameManager2.INSTANCE.getCachedConditions().setBasic(null);
        StartGameManager2.INSTANCE.getCachedConditions().setDetail(null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptDetailActivity.Companion.start2(caller, 4, "701", true, 0, false);
        ScriptDetailActivity outside = Robolectric.buildActivity(ScriptDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitForText(outside, "雨夜来客");
        start(outside);
        android.view.ViewGroup content = outside.findViewById(android.R.id.content);
        Screens.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof RoomModeSelector);
        // Saves a picture of the screen with the selector; the fixed qualifiers and native
        // graphics mode on this test give it a set size and real drawing.
        Screens.show("mode selector", Screens.decor(outside), new java.io.File("target/screens/story_mode_selector.png"));

        // Entering room 123456 puts a room screen in use, which is what the second 开局 must be
        // refused for.
        HomeActivity home = Screens.enterLiveRoom("123456");
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ScriptDetailActivity.Companion.start2(room, 4, "701", true, 0, false);
        ScriptDetailActivity inRoom = Robolectric.buildActivity(ScriptDetailActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        waitForText(inRoom, "雨夜来客");
        start(inRoom);
        // Checks the application's shown toasts for the message view inside each toast's custom
        // view, skipping toasts that have no view.
        Screens.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t ->
                t.getView() != null && "当前正在房间中，无法开局！".contentEquals(((TextView) t.getView().findViewById(R.id.message)).getText())));
    }

    /** Taps the title bar's menu, then its 开局. */
    private static void start(ScriptDetailActivity detail) throws Exception {
        Screens.click(detail.getTitleBar().getEndLayout().getChildAt(0));
        // Screens.dialogText finds the 开局 label in the story_operate dialog, and the click goes to
        // the label's parent row.
        Screens.click((android.view.View) Screens.dialogText(detail.getSupportFragmentManager(), "story_operate", "开局").getParent());
    }

    private void waitForText(Activity activity, String text) throws Exception {
        try {
            Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(activity))).contains(text));
        } catch (AssertionError e) {
            // Rethrown with every text on screen and every recorded request, so a failure
            // separates a missing request from an answer that was never drawn.
            throw new AssertionError(text + " not in " + Screens.texts(Screens.decor(activity)) + " after " + server.requests());
        }
    }
}
