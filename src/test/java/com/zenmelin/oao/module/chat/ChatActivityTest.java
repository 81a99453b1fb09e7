package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.google.gson.JsonObject;
import com.zenmelin.oao.R;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.util.SdkInitializer;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.chat.im.ImManager;
import com.zenmelin.app.chat.model.RedPacketMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import app.core.AppInitializer2;
import standin.Recorded;
import standin.Reply;
import standin.StandInServer;

/** Job M3: private chat with a user who is not a friend: a paid chat asks for flowers before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        String phone = "13800000001";
        Screens.logIn(phone);
        // consent, as AgreeClickAction gives it: the SDKs and the IM set-up behind it
        ProfileStorageUtil.prefsSecond.putBoolean("agree_app_protocol", true);
        if (SdkInitializer.initSdks(RuntimeEnvironment.getApplication(), true)) {
            AppInitializer2.Companion.init(RuntimeEnvironment.getApplication(), false);
        }
        server.setData("/v1/rongCloud", new JsonPrimitive(EnvKeys.environmentKey("20000001")));
        // as the conversation tab does when it opens
        ImManager.InstanceHolder.instance.loginHelper.login(EnvKeys.environmentKey("20000001"));
        Screens.waitFor(() -> ImManager.InstanceHolder.instance.isImConnected());
        server.route("POST", "/v1/chat", c -> Reply.ok(new JsonPrimitive(c.jsonString("content"))));
        server.clearRequests();
    }

    private ChatActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Screens.waitFor(() -> server.last("/v1/chat/authority") != null);
        return activity;
    }

    /** The chat report (POST v1/chat), not the authority check under the same prefix. */
    private Recorded chatReport() {
        Recorded found = null;
        for (Recorded r : server.requests()) if (r.path.replaceAll("/+", "/").equals("/v1/chat")) found = r;
        return found;
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    /** Job M4: the gift button opens the gift panel; a chosen gift is sent to the chat partner. */
    @Test
    public void giftPanelSendsGiftToPartner() throws Exception {
        server.setData("/v1/chat/authority", JsonParser.parseString("{\"allow\":true,\"chatPrice\":0}"));
        ChatActivity activity = open();
        activity.findViewById(R.id.iv_send_gift).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift") != null);
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift");
        View sheet = panel.getDialog().getWindow().getDecorView();
        Screens.waitFor(() -> Screens.texts(sheet).contains("海龟"));
        clickText(sheet, "海龟");
        sheet.findViewById(R.id.btn_send).performClick();
        Screens.waitFor(() -> giftSend() != null);
        JsonObject body = giftSend().json().getAsJsonObject();
        assertEquals(body.toString(), "20002", body.get("giftId").getAsString());
        assertEquals("20000002", body.get("toUid").getAsString());
        assertEquals(1, body.get("amount").getAsInt());
    }

    /** Job M5: a red-pocket message opens the pocket; taking it reaches the server and shows its details. */
    @Test
    public void redPocketIsTakenAndShowsDetails() throws Exception {
        server.setData("/v1/chat/authority", JsonParser.parseString("{\"allow\":true,\"chatPrice\":0}"));
        ChatActivity activity = open();
        Message message = Message.obtain("20000002", Conversation.ConversationType.PRIVATE, RedPacketMessage.obtain(30001, "恭喜发财"));
        message.setUId("msg-30001");
        activity.onMessageClick(message);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        Screens.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("POST", server.last("/v1/redPocket/30001").method);
        // the pocket is taken now: the details screen the dialog starts reads it as such
        JsonObject taken = server.loadJson("gifts_red_pocket.json").getAsJsonObject();
        taken.addProperty("state", 2);
        server.setData("/v1/redPocket/30001", taken);
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RedPocketActivity.class.getName(), details.getComponent().getClassName());
        RedPocketActivity screen = Robolectric.buildActivity(RedPocketActivity.class, details).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(screen)).contains("1个红包 共100海龟币"));
    }

    /** The gift send (POST v1/gift), not the gift lists under the same prefix. */
    private Recorded giftSend() {
        Recorded found = null;
        for (Recorded r : server.requests()) if (r.method.equals("POST") && r.path.replaceAll("/+", "/").equals("/v1/gift")) found = r;
        return found;
    }

    /** Clicks the clickable parent of the text view showing text. */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void paidChatAsksForFlowersFirst() throws Exception {
        server.setData("/v1/chat/authority", JsonParser.parseString("{\"allow\":false,\"chatPrice\":10}"));
        open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = String.join("|", Screens.texts(dialog.getWindow().getDecorView()));
        assertTrue(text, text.contains("10") && text.contains("朵鲜花"));
        assertNull(chatReport());
    }

}
