/*
 * Drives a logged-in user, with IM connected, from a group's detail screen into its chat. It
 * checks that a typed text reaches the server's group-chat endpoint and is kept as a local group
 * message. Setup logs in, connects IM and then clears recorded requests, so each later server.last
 * lookup sees only what this test sent.
 */
package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.StandInServer;

/** Job M21: from a joined group's detail, open its chat, titled with the group's name, and send a text to the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    /**
     * server.last(path) stays null until a request to that path is recorded, which is what the
     * waits below poll on.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        Screens.connectIm();
        // Cleared after login and IM connect so that requests those steps made can't satisfy the
        // waits below.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void aJoinedGroupsChatSendsTheTextToTheGroup() throws Exception {
        // A list row opens the detail by id (GroupDetailActivity.start).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("EXTRA_ID", "30000011");
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, open).setup().get();
        // Clicking before the detail for 30000011 has loaded would act on an empty screen, so the
        // wait is for the 开始聊天 label to appear.
        Screens.waitFor(() -> Screens.texts(Screens.decor(detail)).contains("开始聊天"));
        Screens.click(detail.findViewById(R.id.family_operate));
        // The click only records the intent; the chat is built from that same intent, so it gets
        // whatever extras the detail put in.
        Intent chatIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chatIntent.getComponent().getClassName());

        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, chatIntent).setup().get();
        // The title is filled from the brief request, so it is checked only after that request is
        // recorded.
        Screens.waitFor(() -> server.last("/v1/clan/30000011/brief") != null);
        assertEquals("周末推理局", ((android.widget.TextView) chat.getTitleBar().getTitleView()).getText().toString());
        ((android.widget.TextView) chat.findViewById(R.id.tv_send_message)).setText("今晚开局吗");
        Screens.click(chat.findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.last("/v1/clan/30000011/groupChat") != null);
        assertEquals("今晚开局吗", server.last("/v1/clan/30000011/groupChat").json().getAsJsonObject().get("content").getAsString());
        // Besides the server call, the sent text must be the first stored message of group
        // 30000011.
        List<Message> kept = Screens.groupMessages("30000011");
        assertEquals("今晚开局吗", ((TextMessage) kept.get(0).getContent()).getContent());
    }
}
