/*
 * Opens ShareFragmentActivity with the extras two share entry points send, then checks that the
 * fragment named by the key extra loads its rows and shares from a row's button. The group case
 * checks the clan request, two group rows, an invite message kept for group 30000011 and the row's
 * changed label. The friend case sends a connectivity broadcast to refill FriendManager's cache,
 * runs two name searches and shares to the single match. Each test logs in and connects IM first,
 * and the group invite is checked among IM's kept group messages.
 */
package com.zenmelin.oao.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.data.SearchFriendInfo;
import app.format.FriendManager;
import com.zenmelin.wolf.common.monitor.NetworkMonitor;
import io.rong.imlib.model.Message;
import standin.StandInServer;

/** Job M23: invite the user's joined groups to a room from the share board's group item; share a story to a found friend (A13). */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        Screens.connectIm();
        // Cleared last so the login and IM connection requests cannot satisfy later server.last
        // checks.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void aJoinedGroupGetsTheRoomInvite() throws Exception {
        // The extras FamilyInviteClickListener gives for the group item.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity.class)
                .putExtra("key", "JOINED_GROUP_LIST").putExtra("type", "GAME_INVITE")
                .putExtra("roomNo", "100001").putExtra("numType", 0).putExtra("gameType", 1).putExtra("btnLabel", "邀请");
        ShareFragmentActivity activity = Robolectric.buildActivity(ShareFragmentActivity.class, open).setup().visible().get();
        // The fragment is added asynchronously under the key extra's value as its tag, so the
        // lookup is polled.
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("JOINED_GROUP_LIST") != null);
        ShareGroupListFragment page = (ShareGroupListFragment) activity.getSupportFragmentManager().findFragmentByTag("JOINED_GROUP_LIST");
        // Waits for exactly two bound rows; the first one is the group asserted below.
        Screens.waitFor(() -> page.recyclerView != null && page.recyclerView.getChildCount() == 2);
        // Checks that a request to /v1/clan/containsGroup was recorded while the group list
        // loaded.
        assertTrue(server.last("/v1/clan/containsGroup") != null);
        View row = page.recyclerView.getChildAt(0);
        assertTrue(Screens.texts(row).contains("周末推理局"));

        Screens.click(row.findViewById(R.id.btn_share));
        List<Message> kept = Screens.groupMessages("30000011");
        // The message's content class must have Invite in its simple name; the failure message
        // reports the class that was found.
        assertTrue(kept.get(0).getContent().getClass().getSimpleName(), kept.get(0).getContent().getClass().getSimpleName().contains("Invite"));
        // The label may change after the message is kept, so it is polled.
        Screens.waitFor(() -> Screens.texts(page.recyclerView.getChildAt(0)).contains("已邀请"));
    }

    /** A story's 分享 → 游戏好友: after a network change its search finds the listed friends by a part of their names, and shares to one found. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFriendSearchFindsTheListedFriendsAfterANetworkChangeAndSharesTheStory() throws Exception {
        // the extras a story's 分享 → 游戏好友 gives (ScriptShareClickListener)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity.class)
                .putExtra("key", "KEY_MY_FRIEND").putExtra("type", "TYPE_SCRIPT")
                .putExtra("scriptId", "701").putExtra("reason", "").putExtra("btnLabel", "分享");
        ShareFragmentActivity activity = Robolectric.buildActivity(ShareFragmentActivity.class, open).setup().visible().get();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("KEY_MY_FRIEND") != null);
        ShareFriendListFragment page = (ShareFriendListFragment) activity.getSupportFragmentManager().findFragmentByTag("KEY_MY_FRIEND");
        // Waits on the adapter's data, the two listed friends, rather than on bound rows.
        Screens.waitFor(() -> page.recyclerView != null && page.adapter.getData().size() == 2);
        // the network comes back (past the broadcast a device sends on registering): the app fetches its friend table again
        NetworkMonitor.getInstance().skipFirstEvent = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The refetch counts as done once both listed friends' ids are in the cache.
        Screens.waitFor(() -> FriendManager.INSTANCE.getFriendCache().keySet().containsAll(java.util.Arrays.asList("20000002", "20000003")));

        FriendSearchListFragment found = page.getSearchFragment();
        // Each pair is a name fragment to type and the full nickname expected as the only result;
        // the second search must replace the first one's result.
        for (String[] search : new String[][] {{"二号", "汤友二号"}, {"三号", "汤友三号"}}) {
            page.getSearchInputView().setText(search[0]);
            page.getSearchInputView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Data, a bound row and visibility are awaited together, since the search fragment can
            // hold the right data before its row is bound or shown.
            Screens.waitFor(() -> found.adapter.getData().size() == 1 && search[1].equals(((SearchFriendInfo) found.adapter.getData().get(0)).getNickname())
                    && found.recyclerView.getChildCount() == 1 && found.requireView().isShown());
        }
        Screens.show("found friend", Screens.decor(activity), new java.io.File("target/screens/a13-share-friend-search.png"));
        // After the loop the only row is the second search's result, so the story is shared to
        // that friend.
        View row = found.recyclerView.getChildAt(0);
        Screens.click(row.findViewById(R.id.btn_share));
        Screens.waitFor(() -> Screens.texts(found.recyclerView.getChildAt(0)).contains("已分享"));
    }
}
