/*
 * Covers the posts list two ways. In one, it is opened from another user's profile, where it hides
 * the publish button and asks for that user's posts. In the other, it is opened for the own user
 * with no user detail, where the signed-in user's ID is used for the request instead.
 */
package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.Recorded;
import standin.StandInServer;

/** Job M17: another user's posts, opened from the posts row of the profile. */
@RunWith(RobolectricTestRunner.class)
public class UserDynamicListActivityTest {
    /**
     * Requests for /v1/social/post carry the listed user's ID in the targetUid query parameter.
     */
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

    @Test
    public void profilePostsRowListsTheUsersPosts() throws Exception {
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivityV2.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        UserDetailActivityV2 detail = Robolectric.buildActivity(UserDetailActivityV2.class, profile).setup().get();
        // Waits for the profile detail before its posts row is clicked.
        UserInfoFragment info = Screens.fragment(detail.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.dynamic_layout));

        Intent open = shadowOf(detail).getNextStartedActivity();
        UserDynamicListActivity list = Robolectric.buildActivity(UserDynamicListActivity.class, open).setup().get();
        // Checked right after setup, before any post has loaded.
        assertEquals(View.GONE, list.findViewById(R.id.btn_operate).getVisibility());   // no publish on another's list
        Screens.waitFor(() -> server.last("/v1/social/post") != null);
        Recorded request = server.last("/v1/social/post");
        // The request names the profile's user, not the signed-in user.
        assertEquals("20000002", request.queryParam("targetUid"));
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(list))).contains("今晚一起来推理吧"));
        // the second post is below the first one's fold under the title bar: scrolled to, as a user does
        UserDynamicListFragment posts = Screens.fragment(list.getSupportFragmentManager(), UserDynamicListFragment.class);
        // The second post is below the fold, so it is scrolled to before its text can be found.
        posts.recyclerView.scrollToPosition(1);
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(list))).contains("第一次发动态"));
    }

    /** Find 51: the own list opened with no user detail (the posts row's intent minus "detail") lists the signed-in user's posts. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownListWithoutDetailListsTheSignedInUsersPosts() throws Exception {
        // Only the self flag is passed, so the user ID has to come from the session.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserDynamicListActivity.class).putExtra("self", true);
        UserDynamicListActivity list = Robolectric.buildActivity(UserDynamicListActivity.class, open).setup().visible().get();
        Screens.waitFor(() -> server.last("/v1/social/post") != null);
        // Checks the session's user first, so that the next check compares against a known ID.
        assertEquals("20000001", UserSession.getInstance().getUserId());
        assertEquals("20000001", server.last("/v1/social/post").queryParam("targetUid"));
        // The own post's text appears once the list has loaded.
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(list))).contains("周末谁来开一局"));   // the own post 9002
        Screens.show("own posts without a detail", Screens.decor(list), new File("target/screens/f51-own-posts-no-detail.png"));
    }
}
