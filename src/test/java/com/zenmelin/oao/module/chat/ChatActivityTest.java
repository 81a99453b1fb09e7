package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.zenmelin.app.chat.model.LeadMarriageMessage;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.module.chat.view.GuardLevelView;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import standin.Recorded;
import standin.StandInServer;

/**
 * Job M3: private chat with a user who is not a friend: a paid chat asks for flowers before anything is sent; opening a chat
 * stays in it. M26/M27: the guard badge and a ring's lead row open the bond and marriage steps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        String phone = "13800000001";
        Screens.logIn(phone);
        Screens.connectIm();
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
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

    /** The chat reads the guard value onto its badge and stays open; the badge opens the pair's nest (the stand-in's closeness is CP). */
    @Test
    public void openingStaysInTheChatAndTheGuardBadgeOpensTheNest() throws Exception {
        ChatActivity chat = open();
        GuardLevelView badge = chat.findViewById(R.id.levelView);
        Screens.waitFor(() -> badge.getGuardValue() == 10 && badge.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(chat).peekNextStartedActivity());

        Screens.click(badge);
        Screens.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(UserXiaoWoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** A ring's "去使用" row asks the marriage status; the stand-in's pair is married, which the chat says. */
    @Test
    public void ringLeadRowChecksTheMarriageStatus() throws Exception {
        LeadMarriageMessage lead = new LeadMarriageMessage();
        lead.decodeMessageInfo(new JSONObject().put("content", "戒指已送达，快去求婚吧").put("ringId", "r1"));
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"),
                Message.SentStatus.SENT, lead, System.currentTimeMillis(), null);
        ChatActivity chat = open();
        Screens.waitFor(() -> chat.findViewById(R.id.actionView) != null);
        Screens.click(chat.findViewById(R.id.actionView));
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                && Screens.texts(ShadowToast.getLatestToast().getView()).contains("你已经结婚啦！不要三心二意哦~"));
        assertNotNull(server.last("/v1/marriage/marry_status"));
    }
}
