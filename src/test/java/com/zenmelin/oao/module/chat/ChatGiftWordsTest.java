package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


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
        View panel = ChatGiftPanelTest.openGiftPanel();

        // send asks whether to add words, then takes them in the words input. Both dialogs' button texts are the first
        // commit's hidden "" strings, so AlertDialog2 drops their button rows and no finger reaches them here: their OK
        // buttons are pressed as the rows would, once the buttons' click throttle lets a click through
        Screens.click(panel.findViewById(R.id.btn_send));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, ask.findViewById(R.id.alert_action_layout).getVisibility());
        press(ask.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != ask);
        android.app.Dialog words = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) words.findViewById(R.id.alert_input_view)).setText("生日快乐");
        press(words.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> ChatGiftPanelTest.posted("/v1/gift") != null);
        JsonObject body = ChatGiftPanelTest.posted("/v1/gift").json().getAsJsonObject();
        assertEquals(body.toString(), "生日快乐", body.get("words").getAsString());
        assertEquals(body.toString(), "20000002", body.get("toUid").getAsString());
    }

    private static void press(View button) throws InterruptedException {
        Screens.waitFor(() -> System.currentTimeMillis() - com.zenmelin.oao.ktx.ViewKtKt.startTimeMillis > 350);
        button.performClick();
    }
}
