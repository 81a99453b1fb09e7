package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        Screens.connectIm();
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
