package com.zenmelin.oao.module.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.Recorded;
import standin.StandInServer;

/** Job M7: reporting the user of a private chat: reason, picked chat evidence, written text, submit. */
@RunWith(RobolectricTestRunner.class)
public class IReportListActivityTest {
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

    private static RecyclerView listed(RecyclerView list, int count) throws InterruptedException {
        Screens.waitFor(() -> list.getChildCount() >= count);
        return list;
    }

    @Test
    public void otherReasonWithTextIsSubmittedForTheChatUser() throws Exception {
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"),
                Message.SentStatus.SENT, TextMessage.obtain("加我微信"), System.currentTimeMillis(), null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        Screens.waitFor(() -> server.last("/v1/userOao/20000002") != null);

        // the chat's more menu: "举报该用户" loads the chat history, then opens the reasons
        Screens.click(chat.titleBar.getEndLayout().getChildAt(0));
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("primary_chat_more");
        Screens.click(listed(menu.getView().findViewById(R.id.recyclerView), 2).getChildAt(1));
        Screens.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        IReportListActivity reasons = Robolectric.buildActivity(IReportListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView rows = listed(reasons.findViewById(R.id.recyclerView), 5);
        assertEquals("其它", ((TextView) rows.getChildAt(4).findViewById(R.id.text)).getText().toString());
        Screens.click(rows.getChildAt(4));

        // "其它" asks for a text, written in the input screen and handed back
        IReportContentActivity content = Robolectric.buildActivity(IReportContentActivity.class, shadowOf(reasons).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> content.findViewById(R.id.otherView) != null);
        // the chat evidence: its list screen flags a message and confirms from the title bar
        Screens.click(content.findViewById(R.id.chatLayout));
        ShadowActivity.IntentForResult evidence = shadowOf(content).getNextStartedActivityForResult();
        IReportChatListActivity chatList = Robolectric.buildActivity(IReportChatListActivity.class, evidence.intent).setup().get();
        Screens.click(listed(chatList.findViewById(R.id.recyclerView), 1).getChildAt(0));
        Screens.click(chatList.getTitleBar().getEndLayout().getChildAt(0));
        shadowOf(content).receiveResult(evidence.intent, shadowOf(chatList).getResultCode(), shadowOf(chatList).getResultIntent());
        Screens.waitFor(() -> "1".equals(((TextView) content.findViewById(R.id.chatCountView)).getText().toString()));
        Screens.click(content.findViewById(R.id.otherView));
        ShadowActivity.IntentForResult edit = shadowOf(content).getNextStartedActivityForResult();
        IReportInputEditActivity input = Robolectric.buildActivity(IReportInputEditActivity.class, edit.intent).setup().get();
        ((EditText) input.findViewById(R.id.inputView)).setText("一直发广告链接");
        Screens.click(input.getTitleBar().getEndLayout().getChildAt(0));
        shadowOf(content).receiveResult(edit.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Screens.waitFor(() -> true);

        Screens.click(content.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> server.last("/v1/prosecutesnew/personal") != null);
        Recorded report = server.last("/v1/prosecutesnew/personal");
        JsonObject body = report.json().getAsJsonObject();
        assertEquals(report.body, "20000002", body.get("toUid").getAsString());
        assertEquals(report.body, "1", body.get("type").getAsString());
        assertEquals(report.body, 99, body.get("subType").getAsInt());
        assertEquals(report.body, "一直发广告链接", body.get("content").getAsString());
    }
}
