package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.LoginRepository;
import app.net.ApiClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.StandInServer;

/** Job M1: the message tab's inbox, its conversations and unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private final StandInServer server = Screens.server();

    /** What a phone login does: the SMS code, then LoginRepository stores token, user and gateway. */
    @Before
    public void logIn() {
        String phone = "13800000001";
        ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", phone)).blockingFirst();
        new LoginRepository().startPhoneLogin(phone, server.smsCode()).blockingFirst();
        server.clearRequests();
    }

    /** A new process for the next test: Glide lets AppController set its view tag only before the first request. */
    @org.junit.After
    public void freshGlideTag() throws Exception {
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    @Test
    public void inboxListsConversationsAndCountsNewMailFromTheGateway() throws Exception {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "20000002",
                TextMessage.obtain("晚上一起喝汤"), null, null, null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.waitFor(() -> NettyClient.getInstance().authenticated);
        server.socket().push(ParseRegistryMap.SVALIDATE_LOGIN, 0,
                Auth.SValidateLogin.newBuilder().setId("20000001").setNewMail(true).build());

        activity.switchTab(3, MessageFragment.TAB_MESSAGE);
        Screens.waitFor(() -> conversations(activity) != null && conversations(activity).getEmailItem() != null);
        ConversationFragment inbox = conversations(activity);
        Screens.waitFor(() -> Screens.texts(inbox.getEmailItem()).contains("1"));
        String texts = String.join("|", Screens.texts(inbox.getView()));
        assertTrue(texts, texts.contains("助手小龟") && texts.contains("评论和赞") && texts.contains("晚上一起喝汤"));
    }

    private static ConversationFragment conversations(HomeActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("Tab3");
        if (tab == null || !tab.isAdded()) return null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment && f.getView() != null) return (ConversationFragment) f;
        }
        return null;
    }
}
