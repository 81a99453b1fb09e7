package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.home.subscribe.SubscribeMessageActivity;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import java.util.List;

/** Job M1: the message tab: the conversations page with its entry rows and their unread counts. */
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
}
