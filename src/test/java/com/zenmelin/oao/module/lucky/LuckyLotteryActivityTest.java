package com.zenmelin.oao.module.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.avatar.MetaDataManager;
import app.bag.UserBagManager;
import app.store.purchase.BuyLuckyTicketDialog;
import app.store.purchase.LuckyDrawSuccessDialog;
import app.store.purchase.LuckyProbabilityDialog;
import lucky.lottery.LuckyLotteryBaseFragment;
import rank.lucky.LuckyRankBottomFragment;
import standin.Recorded;
import standin.StandInServer;

/** Jobs P17, P18, P20: the lucky wheel opened from the home tab, its ticket shop, its ten-draw result, its rank sheet and its rules. */
@RunWith(RobolectricTestRunner.class)
public class LuckyLotteryActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // the first bag and no draw yet on either wheel (the stand-in outlives each test)
        server.store().remove("bags", "20000001");
        server.store().remove("gacha", "20000001:0");
        server.store().remove("gacha", "20000001:1");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** Home (from the launcher): its wheel entry (shown by the lucky switches) clicked; the wheel started with that intent, its config loaded. */
    private LuckyLotteryActivity openFromHome() throws Exception {
        // the item metas the launcher fetches at start
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("10003"));
        HomeActivity home = Screens.launcherHome();
        View entry = home.findViewById(R.id.lucky_lottery_view);
        Screens.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        Screens.click(entry);
        Intent started = shadowOf(home).getNextStartedActivity();
        LuckyLotteryActivity wheel = Robolectric.buildActivity(LuckyLotteryActivity.class, started).setup().get();
        Screens.waitFor(() -> wheel(wheel, "CommonLuckDrawFragment").getLotteryOneLayout().isEnabled());
        // the shown wheel takes the room below the tabs, its x1 button laid out there
        assertTrue(wheel(wheel, "CommonLuckDrawFragment").getLotteryOneLayout().getHeight() > 0);
        return wheel;
    }

    private static LuckyLotteryBaseFragment wheel(LuckyLotteryActivity activity, String tag) {
        return (LuckyLotteryBaseFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Recorded request(String method, String path) {
        Recorded found = null;
        for (Recorded r : server.requests()) if (r.method.equals(method) && r.path.equals(path)) found = r;
        return found;
    }

    private static String dialogText() {
        return String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** The milestone icons of the wheel's bar (10 and 50 spins), in order. */
    private static java.util.List<View> milestones(LuckyLotteryBaseFragment wheel) {
        ViewGroup bar = wheel.getAccumulatedRewardView();
        java.util.List<View> icons = new java.util.ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView) icons.add(bar.getChildAt(i));
        }
        return icons;
    }

    /** The amount of the item in the bag the stand-in keeps. */
    private static int held(String metaId) {
        for (com.zenmelin.oao.http.result.BagPackDataResp.PropItemResp item : app.net.ApiClient.getNoticeApi().getBagPack().blockingFirst().data.getItems()) {
            if (metaId.equals(item.getMetaId())) return item.getAmount();
        }
        return 0;
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.join("|", Screens.texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void freeSpinAddsItsPrizeAnUnreachedMilestoneIsRefusedAndWinnersScroll() throws Exception {
        LuckyLotteryActivity activity = openFromHome();
        LuckyLotteryBaseFragment common = wheel(activity, "CommonLuckDrawFragment");
        Screens.waitFor(() -> Screens.texts(Screens.decor(activity)).contains("恭喜\"汤友二号\"抽到了深海卡片1天"));

        Screens.click(common.getLotteryOneLayout()); // today's free spin
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyDrawSuccessDialog);
        assertEquals("type=0", request("POST", "/v1/gacha").body);
        // the prize shown is one of the wheel's items, named as the wheel names it (then ×amount or days; a ticket reads
        // 奖券 ×1 or ×5), added to the bag; the spin counts toward the week, no ticket taken
        com.google.gson.JsonObject prize = null;
        java.util.List<String> shown = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (com.google.gson.JsonElement e : server.loadJson("lucky_config.json").getAsJsonObject().getAsJsonArray("items")) {
            String name = e.getAsJsonObject().get("name").getAsString(), num = e.getAsJsonObject().get("num").getAsString();
            if (shown.contains(name + " ×" + num) || shown.contains(name + " " + num + "天")) prize = e.getAsJsonObject();
        }
        assertNotNull(dialogText(), prize);
        int before = "10004".equals(prize.get("itemId").getAsString()) || "10002".equals(prize.get("itemId").getAsString()) ? 1 : 0;
        assertTrue(held(prize.get("itemId").getAsString()) > before); // by one of its items' amounts (1, 3 or 5)
        Screens.waitFor(() -> "1/100".contentEquals(common.getAccumulatedText().getText()));
        assertEquals(1, app.net.ApiClient.getApiService().luckDrawInfo(0).blockingFirst().data.getTimesOfWeek().intValue());

        // the 10-spin milestone (1 spin this week), clear of the 50-spin one along the bar's width: refused, nothing shown
        ShadowDialog.getLatestDialog().dismiss();
        View first = milestones(common).get(0);
        assertTrue(milestones(common).get(1).getLeft() >= first.getRight());
        Screens.click(first);
        Screens.waitFor(() -> toast().contains("累计次数未达到"));
        assertEquals(10, request("POST", "/v1/gacha/reward").json().getAsJsonObject().get("content").getAsInt());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // the title bar's rules item shows the wheel's odds and rules
        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyProbabilityDialog);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tenSpinWithoutTicketsOpensTheShopBuysTenAndSpins() throws Exception {
        LuckyLotteryActivity activity = openFromHome();
        LuckyLotteryBaseFragment common = wheel(activity, "CommonLuckDrawFragment");
        int coins = UserBagManager.INSTANCE.getBagData().getCoin();
        Screens.click(common.getLotteryTenLayout());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyLuckyTicketDialog && dialogText().contains("10张奖券"));

        Dialog shop = ShadowDialog.getLatestDialog();
        RecyclerView rows = shop.findViewById(R.id.luckyTicketRecycleView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        Screens.click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buyView));
        Screens.waitFor(() -> request("POST", "/v1/gacha/buy") != null);
        assertEquals(10, request("POST", "/v1/gacha/buy").json().getAsJsonObject().get("content").getAsInt());
        Screens.waitFor(() -> !shop.isShowing());
        // the tickets are counted where the wheel reads them, the pack's coins (900) taken
        Screens.waitFor(() -> "10".contentEquals(common.getTicketAmountView().getText()));
        assertEquals(coins - 900, UserBagManager.INSTANCE.getBagData().getCoin());
        assertEquals(coins - 900, app.net.ApiClient.getNoticeApi().getBagPack().blockingFirst().data.getCoin());
        Screens.show("wheel after the purchase", Screens.decor(activity), new java.io.File("target/screens/p18-wheel-tickets.png"));

        // x10 now spins (pressed again once its own 500 ms click throttle lets a click through): the draw is asked for,
        // and its result shows once the wheel stops; it took 9 tickets and counts ten spins
        View ten = common.getLotteryTenLayout();
        Screens.waitFor(() -> System.currentTimeMillis() - (Long) ten.getTag(app.common.res.ResourceHelper.getViewId("id_timestamp_view")) > 500);
        Screens.click(ten);
        Screens.waitFor(() -> request("POST", "/v1/gacha/batch") != null);
        Screens.waitFor(() -> common.getResultDialog() != null && common.getResultDialog().isShowing());
        Screens.show("ten-spin result", common.getResultDialog().getWindow().getDecorView(), new java.io.File("target/screens/p17-ten-spin.png"));
        assertEquals(1, held(server.loadJson("lucky_shop.json").getAsJsonObject().get("ticketId").getAsString()));
        Screens.waitFor(() -> "10/100".contentEquals(common.getAccumulatedText().getText()));

        // the result closed, the 10-spin milestone is granted once; a second tap and the 50-spin one are refused
        Screens.click(common.getResultDialog().findViewById(R.id.confirmView));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok) != null);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok)); // 残忍离开
        int frames = held("10004");
        Screens.click(milestones(common).get(0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyDrawSuccessDialog && dialogText().contains("星光头像框"));
        assertEquals(frames + 1, held("10004"));
        assertEquals("[10]", app.net.ApiClient.getApiService().luckDrawInfo(0).blockingFirst().data.getReceivedRewardTimes().toString());
        Screens.show("milestone granted", ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/p17-milestone.png"));
        ShadowDialog.getLatestDialog().dismiss();
        Screens.click(milestones(common).get(0));
        Screens.waitFor(() -> toast().contains("奖励已领取"));
        Screens.click(milestones(common).get(1));
        Screens.waitFor(() -> toast().contains("累计次数未达到"));
        assertEquals(frames + 1, held("10004"));
    }

    @Test
    public void seniorWheelTopRankOpensTheLuckyRankSheet() throws Exception {
        LuckyLotteryActivity activity = openFromHome();
        Screens.click(((ViewGroup) activity.findViewById(R.id.luckyTabView)).getChildAt(1));
        LuckyLotteryBaseFragment senior = wheel(activity, "SeniorLuckDrawFragment");
        View topRank = senior.getView().findViewById(R.id.topRankLayout);
        Screens.waitFor(() -> topRank.getVisibility() == View.VISIBLE && topRank.getHeight() > 0);

        Screens.click(topRank);
        Screens.waitFor(() -> senior.getChildFragmentManager().findFragmentByTag("lucky_rank") instanceof LuckyRankBottomFragment);
        LuckyRankBottomFragment sheet = (LuckyRankBottomFragment) senior.getChildFragmentManager().findFragmentByTag("lucky_rank");
        // the day list (first page) shows the lucky day rank's users
        Screens.waitFor(() -> sheet.getDialog() != null && String.join("|", Screens.texts(sheet.getDialog().getWindow().getDecorView())).contains("汤友三号"));
        assertNotNull(server.last("/v1/top/vip_top/"));
    }

    @Test
    public void aSwitchedOffWheelOpensTheOtherAndItsTabStaysClosed() throws Exception {
        server.setData("/v1/gacha/switchV2", JsonParser.parseString("{\"left\": false, \"right\": true}"));
        LuckyLotteryActivity activity = openFromHome(); // asks for the common wheel
        View common = activity.findViewById(R.id.common_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.senior_layout).getVisibility());
        assertTrue(common.getVisibility() != View.VISIBLE);

        Screens.click(((ViewGroup) activity.findViewById(R.id.luckyTabView)).getChildAt(0));
        assertTrue(common.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRefusedSpinShowsTheServerMessageAndFreesTheButtons() throws Exception {
        server.setFailure("/v1/gacha", 500, "奖池维护中");
        LuckyLotteryBaseFragment common = wheel(openFromHome(), "CommonLuckDrawFragment");
        Screens.click(common.getLotteryOneLayout());
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                && Screens.texts(ShadowToast.getLatestToast().getView()).contains("奖池维护中"));
        assertTrue(common.getLotteryOneLayout().isEnabled());
    }

    /** The ten-draw result's 确定 within the discount time asks first: 我再想想 closes the question only, 残忍离开 also the result. */
    @Test
    public void tenDrawResultClosesThroughItsQuestionEitherWay() throws Exception {
        LuckyLotteryBaseFragment common = wheel(openFromHome(), "CommonLuckDrawFragment");
        app.net.ApiClient.getApiService().buyLuckyTicket(new com.zenmelin.oao.module.lucky.data.BuyLuckyTicketBody(10)).blockingFirst();
        common.startMultiDraw(false); // the ten-draw button's own step when the tickets suffice
        Screens.waitFor(() -> common.getResultDialog() != null && common.getResultDialog().isShowing());
        Dialog result = common.getResultDialog();
        for (String answer : new String[] {"我再想想", "残忍离开"}) {
            Screens.click(result.findViewById(R.id.confirmView));
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != result && ShadowDialog.getLatestDialog().isShowing());
            Dialog question = ShadowDialog.getLatestDialog();
            View button = question.findViewById(answer.equals("残忍离开") ? R.id.alert_btn_ok : R.id.alert_btn_cancel);
            assertEquals(answer, ((android.widget.TextView) button).getText().toString());
            Screens.click(button);
            assertTrue(!question.isShowing());
            assertEquals(answer.equals("我再想想"), result.isShowing());
        }
    }
}
