package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.CommentResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Recorded;
import standin.StandInServer;

/**
 * Job M18: a post opened by its id (as a chat link opens it): like, comment, and a reply on a comment's screen; an own
 * post pinned and deleted (P20: its gift row opens the post's gift rank).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
        server.store().remove("postsSeeded", "posts_list.json"); // the held posts again, unpinned (the stand-in outlives each test)
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The newest POST to path (the screens read their lists again on the same paths). */
    private JsonObject posted(String path) throws InterruptedException {
        Screens.waitFor(() -> server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.path.equals(path)));
        Recorded last = null;
        for (Recorded r : server.requests()) if ("POST".equals(r.method) && r.path.equals(path)) last = r;
        return last.json().getAsJsonObject();
    }

    /** Taps the row of the menu dialog (tag) that shows the text. */
    private static void pick(androidx.fragment.app.FragmentManager fm, String tag, String text) throws InterruptedException {
        Screens.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        androidx.recyclerview.widget.RecyclerView rows = fm.findFragmentByTag(tag).requireView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> Screens.texts(rows).contains(text));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(text)) Screens.click(rows.getChildAt(i));
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ownPostIsPinnedItsGiftRowOpensTheRankAndItIsDeleted() throws Exception {
        // mine tab, the own profile, its posts row
        com.zenmelin.oao.module.index.HomeActivity home = Screens.launcherHome();
        Screens.click(((android.view.ViewGroup) home.findViewById(android.R.id.tabs)).getChildAt(4));
        Screens.waitFor(() -> home.findViewById(R.id.mine_content) != null && home.findViewById(R.id.mine_content).isShown());
        Screens.click(home.findViewById(R.id.mine_content));
        UserDetailActivityV2 profile = Robolectric.buildActivity(UserDetailActivityV2.class, shadowOf(home).getNextStartedActivity()).setup().get();
        UserInfoFragment info = Screens.fragment(profile.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.dynamic_layout));
        UserDynamicListActivity list = Robolectric.buildActivity(UserDynamicListActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        UserDynamicListFragment posts = Screens.fragment(list.getSupportFragmentManager(), UserDynamicListFragment.class);
        Screens.waitFor(() -> shown(list).contains("周末谁来开一局"));
        assertTrue(shown(list), !shown(list).contains("今晚一起来推理吧")); // another's posts are not on the own list

        // the row's more sheet pins it
        android.view.View row = null;
        for (int i = 0; i < posts.recyclerView.getChildCount(); i++) {
            if (Screens.texts(posts.recyclerView.getChildAt(i)).contains("周末谁来开一局")) row = posts.recyclerView.getChildAt(i);
        }
        Screens.click(row.findViewById(R.id.more));
        pick(posts.getChildFragmentManager(), "dynamic_operate", "置顶");
        android.view.View pinned = row;
        Screens.waitFor(() -> pinned.findViewById(R.id.iv_top).isShown());
        assertTrue(server.last("/v1/social/postTop/9002").json().getAsJsonObject().get("content").getAsBoolean());

        // its detail: the gift row opens the post's gift rank
        Screens.click(row);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> shown(detail).contains("虚位以待") && detail.giftLayout.isShown());
        Screens.show("own post", Screens.decor(detail), new java.io.File("target/screens/own_post_detail.png"));
        Screens.tap(((android.view.ViewGroup) detail.giftListLayout.getChildAt(0)).getChildAt(1)); // the top sender's name
        assertEquals(com.zenmelin.oao.module.rank.ui.DynamicGiftActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the title bar's menu deletes it
        Screens.click(((android.view.ViewGroup) detail.findViewById(R.id.title_end_layout)).getChildAt(0));
        pick(detail.getSupportFragmentManager(), "dynamic_detail_operate", "删除");
        Screens.waitFor(detail::isFinishing);
        assertEquals("DELETE", server.last("/v1/social/9002/3").method);
    }

    private static String shown(android.app.Activity a) {
        return String.join("|", Screens.texts(Screens.decor(a)));
    }

    @Test
    public void likeCommentAndReply() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("local", false).putExtra("postId", "9001");
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        Screens.waitFor(() -> shown(detail).contains("今晚一起来推理吧"));
        Screens.waitFor(() -> detail.discussFragment != null && detail.discussFragment.adapter != null
                && detail.discussFragment.adapter.getData().size() == 2);

        Screens.click(detail.findViewById(R.id.praise));
        JsonObject like = posted("/v1/social/like");
        assertEquals("9001", like.get("msgId").getAsString());
        assertEquals(3, like.get("cType").getAsInt());

        ((TextView) detail.findViewById(R.id.tv_send_message)).setText("我也来");
        Screens.click(detail.findViewById(R.id.btn_send));
        JsonObject comment = posted("/v1/social/comment");
        assertEquals("9001", comment.get("postId").getAsString());
        assertEquals("我也来", comment.get("txt").getAsString());

        // the comment list opens a comment's replies
        CommentResponse first = (CommentResponse) detail.discussFragment.adapter.getItem(1);
        DiscussReportActivity.open(detail, first, 1, false);
        Intent replies = shadowOf(detail).getNextStartedActivity();
        DiscussReportActivity discuss = Robolectric.buildActivity(DiscussReportActivity.class, replies).setup().get();
        Screens.waitFor(() -> shown(discuss).contains("几点开始？"));
        ((TextView) discuss.findViewById(R.id.tv_send_message)).setText("八点");
        Screens.click(discuss.findViewById(R.id.btn_send));
        JsonObject echo = posted("/v1/social/echo");
        assertEquals("7001", echo.get("msgId").getAsString());
        assertEquals(1, echo.get("pType").getAsInt());
        assertEquals("八点", echo.get("txt").getAsString());
    }
}
