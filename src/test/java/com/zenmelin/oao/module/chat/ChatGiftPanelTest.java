package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.torreria.uix.hsgl.HorizontalScrollableGridLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.avatar.MetaDataManager;
import app.bag.UserBagManager;
import app.payment.recharge.ChargeBottomSheet;
import standin.Recorded;
import standin.Reply;
import standin.StandInServer;

/** Job M4: a gift chosen in the chat's gift panel and sent, and the panel's balance that opens the charge (own JVM: the gift-list cache outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftPanelTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        Screens.connectIm();
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** The chat with uid 20000002, whose detail answers relation 2 (friends). */
    static ChatActivity openChatWithFriend() throws Exception {
        Screens.server().route("GET", "/v1/userOao/{uid}", c -> {
            JsonObject detail = c.server.loadJson("user_detail.json").getAsJsonObject();
            detail.getAsJsonObject("user").addProperty("id", c.param("uid"));
            detail.getAsJsonObject("user").addProperty("relation", 2);
            return Reply.ok(detail);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Screens.waitFor(() -> chat.getChatOne().kind == 2);
        return chat;
    }

    /** The friend's chat with its gift panel opened from the input bar, once the panel lists its gifts. */
    static View openGiftPanel() throws Exception {
        // on a device the panel is laid out before its gift list answers (a list that comes before the grid is dropped): held until then
        CountDownLatch laidOut = new CountDownLatch(1);
        Screens.server().route("GET", "/v1/gift/metas", c -> {
            laidOut.await(30, TimeUnit.SECONDS);
            return Reply.ok(c.server.loadJson("chatx_gift_metas.json"));
        });
        // the gift-list cache is timed by the looper's clock, which each test starts again: a list kept by an earlier test
        // of this JVM would look fresh and come before the grid
        app.gift.GiftCache.presentGiftCache.clear();
        ChatActivity chat = openChatWithFriend();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);  // past the 3 s gift-list cache
        Screens.click(chat.findViewById(R.id.iv_send_gift));
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift") != null);
        View panel = chat.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift").getView();
        Screens.waitFor(() -> panel.findViewById(R.id.gift_gridLayout) != null);
        laidOut.countDown();
        Screens.waitFor(() -> ((HorizontalScrollableGridLayout) panel.findViewById(R.id.gift_gridLayout)).getRecyclerView().getChildCount() > 0);
        return panel;
    }

    @Test
    public void giftChosenInTheChatGiftPanelIsSent() throws Exception {
        // the gift metadata the launcher fetches at start (scenes and kinds of the gifts)
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        View panel = openGiftPanel();

        // the grid's first page lists the gifts of /v1/gift/metas; the first is selected
        HorizontalScrollableGridLayout grid = panel.findViewById(R.id.gift_gridLayout);
        List<String> names = Screens.texts(grid);
        assertTrue(String.join("|", names), names.contains("玫瑰") && names.contains("海龟"));

        Screens.click(panel.findViewById(R.id.btn_send));
        Screens.waitFor(() -> posted("/v1/gift") != null);
        JsonObject body = posted("/v1/gift").json().getAsJsonObject();
        assertEquals(body.toString(), "20000002", body.get("toUid").getAsString());
        assertEquals(body.toString(), "20001", body.get("giftId").getAsString());
        assertEquals(body.toString(), 1, body.get("amount").getAsInt());
    }

    /** The chat's gift panel shows the signed-in user's coins, and a tap on them opens the charge sheet. */
    @Test
    public void theChatGiftPanelShowsTheBalanceAndOpensTheCharge() throws Exception {
        UserBagManager.INSTANCE.setBagData(new UserBagManager.BagPackData());  // as a fresh start: the bag not read yet
        Screens.home();  // its start syncs the bag (GET v1/bagpackV2)
        Screens.waitFor(() -> UserBagManager.INSTANCE.getBagData().getCoin() > 0);
        View panel = openGiftPanel();
        // the panel's bottom row (a gift cell in the grid has a count of the same id)
        View amount = ((View) panel.findViewById(R.id.btn_help).getParent()).findViewById(R.id.amountView);
        assertTrue(amount.isShown() && Screens.texts(amount).contains(String.valueOf(UserBagManager.INSTANCE.getBagData().getCoin())));
        Screens.click(amount);
        Context chat = panel.getContext();
        while (!(chat instanceof FragmentActivity)) chat = ((ContextWrapper) chat).getBaseContext();
        FragmentManager fm = ((FragmentActivity) chat).getSupportFragmentManager();
        Screens.waitFor(() -> fm.findFragmentByTag("charge_bottom_20000001") instanceof ChargeBottomSheet);
    }

    /** The newest POST on exactly this path (not the other requests under the same prefix). */
    static Recorded posted(String path) {
        Recorded found = null;
        for (Recorded r : Screens.server().requests()) {
            if (r.method.equals("POST") && r.path.replaceAll("/+", "/").equals(path)) found = r;
        }
        return found;
    }
}
