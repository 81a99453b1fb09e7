package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.torreria.uix.hsgl.HorizontalScrollableGridLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.avatar.MetaDataManager;
import standin.StandInServer;

/** Job L12: a gift with words sent from the chat (own JVM: the gift-list cache outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftWordsTest {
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

    @Test
    public void giftWithWordsAsksForTheWordsAndSendsThem() throws Exception {
        // the rose carries words in the gift metadata
        com.google.gson.JsonArray gifts = server.loadJson("meta_gifts.json").getAsJsonArray();
        ((JsonObject) gifts.get(0)).addProperty("hasWords", true);
        server.setData("/v1/meta/gift", gifts);
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001")
                && MetaDataManager.INSTANCE.getCache().get("20001").getGiftInfo().getHasWords());
        // on a device the panel is laid out before its gift list answers (one that comes before the grid is dropped)
        java.util.concurrent.CountDownLatch laidOut = new java.util.concurrent.CountDownLatch(1);
        server.route("GET", "/v1/gift/metas", c -> {
            laidOut.await(30, TimeUnit.SECONDS);
            return standin.Reply.ok(c.server.loadJson("chatx_gift_metas.json"));
        });
        ChatActivity chat = ChatGiftPanelTest.openChatWithFriend();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);  // past the 3 s gift-list cache
        Screens.click(chat.findViewById(R.id.iv_send_gift));
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift") != null);
        View panel = chat.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift").getView();
        Screens.waitFor(() -> panel.findViewById(R.id.gift_gridLayout) != null);
        laidOut.countDown();
        Screens.waitFor(() -> ((HorizontalScrollableGridLayout) panel.findViewById(R.id.gift_gridLayout)).getRecyclerView().getChildCount() > 0);

        // send asks whether to add words, then takes them in the words input
        Screens.click(panel.findViewById(R.id.btn_send));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.click(ask.findViewById(R.id.alert_btn_ok));
        android.app.Dialog words = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) words.findViewById(R.id.alert_input_view)).setText("生日快乐");
        Screens.click(words.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> posted("/v1/gift") != null);
        JsonObject body = posted("/v1/gift").json().getAsJsonObject();
        assertEquals(body.toString(), "生日快乐", body.get("words").getAsString());
        assertEquals(body.toString(), "20000002", body.get("toUid").getAsString());
    }


    /** The newest POST on exactly this path (not the other requests under the same prefix). */
    private standin.Recorded posted(String path) {
        standin.Recorded found = null;
        for (standin.Recorded r : server.requests()) {
            if (r.method.equals("POST") && r.path.replaceAll("/+", "/").equals(path)) found = r;
        }
        return found;
    }
}
