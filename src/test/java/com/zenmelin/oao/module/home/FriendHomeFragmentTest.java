package com.zenmelin.oao.module.home;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.chat.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import app.base.BaseListFragment;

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

        // the page's pull refresh finishes after the load; a swipe starts the next list's refresh
        SmartRefreshLayout pull = friends.requireView().findViewById(R.id.refreshLayout);
        Screens.waitFor(() -> pull.getState() == RefreshState.None);
        friends.viewPager.setCurrentItem(1);
        Screens.waitFor(() -> rows(friends, 1) == 2);
        assertEquals("20000001", server.last("/v1/friendship/following").queryParam("toUid"));
    }

    @Test
    public void theSearchKeySearchesTheFriends() throws Exception {
        MessageFragment tab = Screens.tab(3);
        ((ViewPager) tab.requireView().findViewById(R.id.view_pager)).setCurrentItem(MessageFragment.TAB_FRIEND);
        FriendHomeFragment friends = Screens.fragment(tab.getChildFragmentManager(), FriendHomeFragment.class);
        Screens.waitFor(() -> friends.pagerAdapter != null && rows(friends, 0) == 2);
        FriendSearchFollowingFragment mutual = (FriendSearchFollowingFragment) friends.pagerAdapter.getItem(0);
        Screens.waitFor(() -> mutual.getSearchListFragment().isAdded());
        mutual.getSearchInputView().setText("汤友");
        mutual.getSearchInputView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the friends kept on the device that match, then their user cells from the server
        Screens.waitFor(() -> server.last("/v1/userBrief") != null);
        assertEquals("汤友", mutual.getSearchListFragment().getKeyword());
    }
}
