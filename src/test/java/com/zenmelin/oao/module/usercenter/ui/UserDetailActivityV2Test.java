package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.family.GroupFragmentActivity;
import com.zenmelin.oao.module.usercenter.GuardRankingActivity;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.relationship.ui.RelationshipListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.Recorded;
import standin.StandInServer;

/** Job M8: another user's profile, opened as the chat avatar opens it: its follow button (its 粉丝, opened again, counts the follow), its titles, worn gift wall and groups; a tap on a link (posts, guardians, groups, gift wall, relations) opens its list. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityV2Test {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        String phone = "13800000001";
        Screens.logIn(phone);
        server.clearRequests();
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    private int relation(UserDetailActivityV2 activity) {
        return activity.getDetailResponse() == null ? -1 : activity.getDetailResponse().getUser().relation;
    }

    /** 汤友四号's profile, opened as the chat avatar opens it; its 粉丝 reads fans once loaded. */
    private UserDetailActivityV2 open(int fans) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivityV2.class)
                .putExtra("chatOne", new ChatOne("", "汤友四号", "20000004"));
        UserDetailActivityV2 activity = Robolectric.buildActivity(UserDetailActivityV2.class, intent).setup().get();
        Screens.waitFor(() -> relation(activity) >= 0);
        String shown = ((TextView) activity.findViewById(R.id.fansView)).getText().toString();
        assertTrue(shown, shown.startsWith("粉丝") && shown.endsWith(String.valueOf(fans)));
        return activity;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheUserAndFollowAsksTheServer() throws Exception {
        // 汤友四号, whom 20000001 doesn't follow yet
        UserDetailActivityV2 activity = open(0);
        assertEquals(0, relation(activity));
        String shown = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(shown, shown.contains("汤友四号") && shown.contains("20000004"));

        Screens.tap(activity.findViewById(R.id.btn_follow));
        Screens.waitFor(() -> server.last("/v1/friendship/follow") != null);
        Recorded follow = server.last("/v1/friendship/follow");
        assertEquals("POST", follow.method);
        assertEquals("20000004", follow.json().getAsJsonObject().get("targetUid").getAsString());
        Screens.waitFor(() -> relation(activity) == 1);
        // the profile, opened again, counts the follow among its 粉丝; an unfollow takes it off
        UserDetailActivityV2 again = open(1);
        Screens.show("profile after the follow", Screens.decor(again), new File("target/screens/m8-profile-fans.png"));
        Screens.tap(again.findViewById(R.id.btn_follow));
        Screens.waitFor(() -> relation(again) == 0);
        open(0);
    }

    /** The profile's titles, its worn gift-wall gift with the wall's level badge, and its groups; its links open their lists when tapped (360x640dp). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsItsTitlesWornGiftWallAndGroups() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivityV2.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        UserDetailActivityV2 activity = Robolectric.buildActivity(UserDetailActivityV2.class, intent).setup().get();
        UserInfoFragment info = Screens.fragment(activity.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        ViewGroup titles = activity.findViewById(R.id.userTitleLayout);
        ViewGroup worn = info.requireView().findViewById(R.id.recent_gift_content);
        ViewGroup groups = info.requireView().findViewById(R.id.group_content);
        Screens.waitFor(() -> titles.getChildCount() == 2 && worn.getChildCount() == 1 && groups.getChildCount() == 2);
        assertTrue(titles.isShown() && info.requireView().findViewById(R.id.gift_wall_level_view).isShown());

        // the posts (M17), guardians (M15), groups, gift wall (M14) and relations (M25, on its title: its cards open their own) links, each tapped where it lies on the screen
        Class<?>[] opens = {UserDynamicListActivity.class, GuardRankingActivity.class, GroupFragmentActivity.class, WallGiftListActivity.class, RelationshipListActivity.class};
        View[] links = {info.requireView().findViewById(R.id.dynamic_layout), info.requireView().findViewById(R.id.guard_layout), info.requireView().findViewById(R.id.group_list_layout),
                info.requireView().findViewById(R.id.recent_gift_layout), ((ViewGroup) info.requireView().findViewById(R.id.relation_layout)).getChildAt(0)};
        for (int i = 0; i < links.length; i++) {
            Screens.tapAbove(links[i], Screens.decor(activity).getHeight());
            if (i == 3) Screens.show("profile", Screens.decor(activity), new File("target/screens/profile_gift_wall.png"));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(opens[i].getName(), opened.getComponent().getClassName());
        }
        Screens.show("profile", Screens.decor(activity), new File("target/shots/profile.png"));
    }
}
