package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.UserCellCache;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.home.subscribe.SubscribeMessageActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.splash.LauncherActivity;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

import java.util.Date;
import java.util.List;

import app.chat.im.ImManager;
import app.util2.TimeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Job M1: the message tab: the conversations page with its entry rows, their unread counts and dates, and the chats. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The message tab of the home screen after login (the home start connects the gateway). */
    @Test
    public void entryRowsShowStoredUnreadCountsAndOpeningOneClearsIt() throws Exception {
        ProfileStorageUtil.setSubscribeUnreadCount(3); // as a subscription push stores it
        MessageFragment tab = Screens.tab(3);
        // the tab strip labels its two pages
        List<String> tabs = Screens.texts(tab.requireView().findViewById(R.id.tabLayout));
        assertTrue(String.join("|", tabs), tabs.contains("消息") && tabs.contains("好友"));
        ConversationFragment conversations = Screens.fragment(tab.getChildFragmentManager(), ConversationFragment.class);
        Screens.waitFor(() -> conversations.getSubscribeItem() != null);
        List<String> subscribe = Screens.texts(conversations.getSubscribeItem());
        assertTrue(String.join("|", subscribe), subscribe.contains("投稿订阅") && subscribe.contains("3"));

        conversations.getSubscribeItem().performClick();
        Screens.waitFor(() -> true);
        assertEquals(SubscribeMessageActivity.class.getName(),
                shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ProfileStorageUtil.prefs.getInt("subscribe_un_read_message", -1));
        assertTrue(!Screens.texts(conversations.getSubscribeItem()).contains("3"));
    }

    /** A chat's row names the partner and dates its last text; the comments row dates the latest praise. */
    @Test
    public void rowsShowTheChatPartnerAndTheDates() throws Exception {
        Screens.connectIm();
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"),
                Message.SentStatus.SENT, TextMessage.obtain("周末一起玩吗"), threeDaysAgo, null);
        // the chat with 20000002, opened as a profile opens it, keeps the partner's name
        Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"))).setup();
        MessageFragment tab = Screens.tab(3);
        ConversationFragment conversations = Screens.fragment(tab.getChildFragmentManager(), ConversationFragment.class);
        // the praise record's createTs is 1765780000 s
        String praised = TimeUtils.formatDate(new Date(1765780000L * 1000));
        Screens.waitFor(() -> conversations.getCommentItem() != null && Screens.texts(conversations.getCommentItem()).contains(praised));

        RecyclerView list = conversations.getConversationList().getRecyclerView();
        String sent = TimeUtils.formatDate(new Date(threeDaysAgo));
        Screens.waitFor(() -> {
            // the home here is not attached to a window: the list is laid out as the screen would
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            List<String> shown = Screens.texts(list);
            return shown.contains("汤友二号") && shown.contains("周末一起玩吗") && shown.contains(sent);
        });
    }

    /** With no chat opened first, the rows name the partner and the group: the loaded conversations' names are fetched. */
    @Test
    public void rowsNameTheSendersOfTheLoadedConversations() throws Exception {
        Screens.connectIm();
        UserCellCache.getInstance().userCells.clear();
        long now = System.currentTimeMillis();
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"),
                Message.SentStatus.SENT, TextMessage.obtain("在吗"), now, null);
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, EnvKeys.environmentKey("30000012"),
                Message.SentStatus.SENT, TextMessage.obtain("大家好"), now, null);
        MessageFragment tab = Screens.tab(3);
        ConversationFragment conversations = Screens.fragment(tab.getChildFragmentManager(), ConversationFragment.class);
        Screens.waitFor(() -> conversations.getConversationList() != null && conversations.getConversationList().getRecyclerView() != null);
        RecyclerView list = conversations.getConversationList().getRecyclerView();
        Screens.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            List<String> shown = Screens.texts(list);
            return shown.contains("汤友二号") && shown.contains("新手汤馆");
        });
    }

    /** Lays the list out as the screen would (the home here is not attached to a window) and reads its rows. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return Screens.texts(list);
    }

    /** After consent on the launcher, home signs the IM in; the open inbox shows a message as it arrives, opening its chat clears its count once, and the reply comes back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeSignsInTheImAndTheOpenInboxShowsWhatArrives() throws Exception {
        Screens.logIn("13800000002"); // 汤友二号, whom 汤友一号 writes (汤友一号's block list holds 汤友二号)
        Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.btn_agree).performClick();
        MessageFragment tab = Screens.tab(3);
        Screens.waitFor(() -> server.last("/v1/rongCloud") != null && ImManager.InstanceHolder.instance.isImConnected());
        ConversationFragment conversations = Screens.fragment(tab.getChildFragmentManager(), ConversationFragment.class);
        RecyclerView list = conversations.getConversationList().getRecyclerView();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000001"),
                EnvKeys.environmentKey("20000001"), TextMessage.obtain("在吗"));
        // the row counts the unread message
        Screens.waitFor(() -> rows(list).contains("汤友一号") && rows(list).contains("在吗") && rows(list).contains("1"));

        // the row (under the entry rows' header) opens the chat, whose reply comes back into the row
        rows(list);
        Screens.click(list.findViewHolderForAdapterPosition(conversations.getConversationList().getAdapter().getHeaderLayoutCount()).itemView);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(tab.requireActivity()).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> server.last("/v1/chat/authority") != null);
        // the open chat clears its mark once: the row's count goes; then, while the chat stays open, it posts no more chat
        // list updates (each one reloaded the chat, which cleared the marks and posted again) and asks no metas again
        Screens.waitFor(() -> !rows(list).contains("1"));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280); // 360x640 dp
        Screens.show("chat list under the open chat", list, new java.io.File("target/screens/m1-chat-list.png"));
        int[] posts = {0};
        app.bus.EventCallback<app.chat.ChatListAction> counter = (event, extras) -> posts[0]++;
        app.chat.ChatListBus.INSTANCE.register(counter);
        java.util.function.LongSupplier metas = () -> server.requests().stream().filter(r -> r.path.startsWith("/v1/meta/")).count();
        long asked = metas.getAsLong();
        long opened = System.currentTimeMillis();
        Screens.waitFor(() -> System.currentTimeMillis() - opened > 3000);
        app.chat.ChatListBus.INSTANCE.unregister(counter);
        assertEquals(0, posts[0]);
        assertEquals(asked, metas.getAsLong());
        // the input row opens the input sheet, whose send button sends the text
        Screens.click(chat.findViewById(R.id.tv_send_message));
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("chat_input") != null);
        View input = chat.getSupportFragmentManager().findFragmentByTag("chat_input").requireView();
        ((android.widget.TextView) input.findViewById(R.id.inputView)).setText("来了");
        Screens.click(input.findViewById(R.id.btn_send));
        Screens.waitFor(() -> rows(list).contains("来了"));
    }

    /** With the IM connection lost, the inbox says so when it is shown again; a tap on that row signs the IM in again. */
    @Test
    public void theNotConnectedRowSignsTheImInAgain() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.btn_agree).performClick();
        MessageFragment tab = Screens.tab(3);
        Screens.waitFor(() -> ImManager.InstanceHolder.instance.isImConnected());
        RongIMClient.getInstance().logout(); // the connection drops
        Screens.waitFor(() -> !ImManager.InstanceHolder.instance.isImConnected());
        HomeActivity home = (HomeActivity) tab.requireActivity();
        home.switchTab(1, -1);
        home.switchTab(3, -1);
        ConversationFragment conversations = Screens.fragment(tab.getChildFragmentManager(), ConversationFragment.class);
        Screens.waitFor(() -> conversations.getConversationList().getErrorView() != null
                && conversations.getConversationList().getErrorView().getVisibility() == View.VISIBLE);
        View row = conversations.getConversationList().getErrorView();
        assertEquals("消息服务未连接，点击重新连接", ((android.widget.TextView) row).getText().toString());
        Screens.click(row);
        Screens.waitFor(() -> ImManager.InstanceHolder.instance.isImConnected() && row.getVisibility() == View.GONE);
    }
}
