package com.zenmelin.oao.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.FriendResponse;
import com.zenmelin.oao.module.chat.MessageFragment;
import com.zenmelin.wolf.common.monitor.NetworkMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

import app.base.BaseListFragment;
import app.format.FriendManager;

import java.util.Arrays;

/** Job A13: the friends page of the message tab: mutual friends, the following list, and the search. */
@RunWith(RobolectricTestRunner.class)
public class FriendHomeFragmentTest {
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
    private static int rows(FriendHomeFragment friends, int page) {
        return ((BaseListFragment<?, ?, ?>) friends.pagerAdapter.getItem(page)).adapter.getData().size();
    }

    @Test
    public void friendsPageLoadsMutualFriendsThenTheFollowingList() throws Exception {
        MessageFragment tab = Screens.tab(3);
        ((ViewPager) tab.requireView().findViewById(R.id.view_pager)).setCurrentItem(MessageFragment.TAB_FRIEND);
        FriendHomeFragment friends = Screens.fragment(tab.getChildFragmentManager(), FriendHomeFragment.class);
        Screens.waitFor(() -> friends.pagerAdapter != null && rows(friends, 0) == 2);
        assertEquals("1", server.last("/v1/friendship/mutual").queryParam("page"));

        // the pull refresh holds the pager of lists, under the three labelled tabs
        SmartRefreshLayout pull = friends.requireView().findViewById(R.id.refreshLayout);
        assertSame(pull, friends.viewPager.getParent());
        assertTrue(Screens.texts(friends.requireView()).containsAll(Arrays.asList("好友", "关注", "粉丝")));
        // the page's pull refresh finishes after the load; a swipe starts the next list's refresh
        Screens.waitFor(() -> pull.getState() == RefreshState.None);
        friends.viewPager.setCurrentItem(1);
        Screens.waitFor(() -> rows(friends, 1) == 2);
        assertEquals("20000001", server.last("/v1/friendship/following").queryParam("toUid"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchFindsAFriendOfTheServersFollowListByName() throws Exception {
        // 20000001 and 20000002 follow each other on the server (its mutual list); the device's friend table is empty
        MessageFragment tab = Screens.tab(3);
        ((ViewPager) tab.requireView().findViewById(R.id.view_pager)).setCurrentItem(MessageFragment.TAB_FRIEND);
        FriendHomeFragment friends = Screens.fragment(tab.getChildFragmentManager(), FriendHomeFragment.class);
        Screens.waitFor(() -> friends.pagerAdapter != null && rows(friends, 0) == 2);
        // the network comes back (past the broadcast a device sends on registering, which the monitor drops):
        // the friends are fetched again from the follow list
        NetworkMonitor.getInstance().skipFirstEvent = false;
        NetworkMonitor.getInstance().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.waitFor(() -> FriendManager.INSTANCE.getFriendCache().containsKey("20000002"));
        FriendSearchFollowingFragment mutual = (FriendSearchFollowingFragment) friends.pagerAdapter.getItem(0);
        Screens.waitFor(() -> mutual.getSearchListFragment().isAdded());
        mutual.getSearchInputView().setText("二号");
        mutual.getSearchInputView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the friends kept on the device that match, then their user cells from the server
        SearchListFragment<?> found = mutual.getSearchListFragment();
        Screens.waitFor(() -> found.adapter != null && found.adapter.getData().size() == 1);
        assertEquals("二号", found.getKeyword());
        assertEquals("汤友二号", ((FriendResponse.Simple) found.adapter.getData().get(0)).nickname);
        // the found name reads, its highlighted part (#F8E155) too, on the row's ground
        View row = (View) Screens.withText(found.requireView(), "汤友二号").getParent().getParent();
        Screens.readable(row);
        assertTrue(Screens.contrast(0xFFF8E155, row.getBackground()) >= 4.5);
        Screens.show("friend search", Screens.decor(tab.requireActivity()), new java.io.File("target/screens/a13-friend-search.png"));

        // a tap on the found row opens the friend's profile, as on the main list
        Screens.click(row);
        Intent open = org.robolectric.Shadows.shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2.class.getName(), open == null ? null : open.getComponent().getClassName());
        assertEquals("20000002", ((com.zenmelin.oao.module.home.model.ChatOne) open.getParcelableExtra("chatOne")).content);
    }
}
