package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import standin.Recorded;
import standin.StandInServer;

/**
 * Job M18: an own post from the launcher: liked, commented and a reply on the comment's screen, each listed; pinned and
 * deleted (P20: its gift row opens the post's gift rank).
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

    /** From the launcher: the mine tab, the own profile, its posts row; the list once it shows the own post 9002. */
    public static UserDynamicListActivity ownPosts() throws InterruptedException {
        UserDetailActivityV2 profile = Screens.ownProfile();
        UserInfoFragment info = Screens.fragment(profile.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.dynamic_layout));
        UserDynamicListActivity list = Robolectric.buildActivity(UserDynamicListActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> shown(list).contains("周末谁来开一局"));
        return list;
    }

    /** The list's row of the post that shows the text. */
    public static android.view.View row(UserDynamicListActivity list, String text) throws InterruptedException {
        UserDynamicListFragment posts = Screens.fragment(list.getSupportFragmentManager(), UserDynamicListFragment.class);
        for (int i = 0; i < posts.recyclerView.getChildCount(); i++) {
            if (Screens.texts(posts.recyclerView.getChildAt(i)).contains(text)) return posts.recyclerView.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row and opens the post's detail it starts. */
    public static DynamicDetailActivity detail(UserDynamicListActivity list, android.view.View row) throws InterruptedException {
        Screens.click(row);
        return Robolectric.buildActivity(DynamicDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ownPostIsPinnedItsGiftRowOpensTheRankAndItIsDeleted() throws Exception {
        UserDynamicListActivity list = ownPosts();
        UserDynamicListFragment posts = Screens.fragment(list.getSupportFragmentManager(), UserDynamicListFragment.class);
        assertTrue(shown(list), !shown(list).contains("今晚一起来推理吧")); // another's posts are not on the own list

        // the row's more sheet pins it
        android.view.View row = row(list, "周末谁来开一局");
        Screens.click(row.findViewById(R.id.more));
        pick(posts.getChildFragmentManager(), "dynamic_operate", "置顶");
        android.view.View pinned = row;
        Screens.waitFor(() -> pinned.findViewById(R.id.iv_top).isShown());
        assertTrue(server.last("/v1/social/postTop/9002").json().getAsJsonObject().get("content").getAsBoolean());

        // its detail: the gift row opens the post's gift rank
        DynamicDetailActivity detail = detail(list, row);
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

    /** 广场 of the home: its feed's row of the post 9101 opens the post's detail. */
    public static DynamicDetailActivity squarePost(com.zenmelin.oao.module.index.HomeActivity home) throws InterruptedException {
        Screens.tap(Screens.withText(Screens.decor(home), "广场"));
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(app.tab.MainTab.Companion.tagFor(2)) != null);
        square.SquareFragment tab = (square.SquareFragment) home.getSupportFragmentManager().findFragmentByTag(app.tab.MainTab.Companion.tagFor(2));
        Screens.waitFor(() -> tab.getPagerAdapter() != null && ((square.SquareDynamicFragment) tab.getPagerAdapter().getItem(0)).getCurrentFragment() != null);
        square.DynamicListFragment feed = (square.DynamicListFragment) ((square.SquareDynamicFragment) tab.getPagerAdapter().getItem(0)).getCurrentFragment();
        Screens.waitFor(() -> feed.adapter != null && feed.recyclerView.findViewHolderForAdapterPosition(0) != null);
        Screens.click(feed.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        return Robolectric.buildActivity(DynamicDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Job M18: from the launcher, the square post 9101 liked and commented shows both when opened again; the like taken back. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void squarePostKeepsItsLikeAndCountsTheComment() throws Exception {
        com.zenmelin.oao.module.index.HomeActivity home = Screens.launcherHome();
        DynamicDetailActivity detail = squarePost(home);
        Screens.waitFor(() -> "5".contentEquals(detail.praiseView.getText()) && "1".contentEquals(detail.discussView.getText()));
        Screens.click(detail.praiseView);
        Screens.waitFor(() -> server.last("/v1/social/like") != null && "6".contentEquals(detail.praiseView.getText()));
        Screens.click(detail.findViewById(R.id.tv_send_message));
        send(detail.getSupportFragmentManager(), "dynamic_detail_input", "我也来");
        Screens.waitFor(() -> server.last("/v1/social/comment") != null && "2".contentEquals(detail.discussView.getText()));
        detail.finish();

        DynamicDetailActivity again = squarePost(home);
        Screens.waitFor(() -> "6".contentEquals(again.praiseView.getText()) && "2".contentEquals(again.discussView.getText()));
        assertTrue(again.dynamicResponse.liked);
        Screens.show("square post opened again", Screens.decor(again), new java.io.File("target/screens/square-post-again.png"));
        Screens.click(again.praiseView); // taken back
        Screens.waitFor(() -> server.requests().stream().filter(r -> r.path.equals("/v1/social/like")).count() == 2);
        again.finish();
        DynamicDetailActivity third = squarePost(home);
        Screens.waitFor(() -> third.dataLoaded); // the server's answer
        assertEquals("5", third.praiseView.getText().toString());
        assertTrue(!third.dynamicResponse.liked);
    }

    private static String shown(android.app.Activity a) {
        return String.join("|", Screens.texts(Screens.decor(a)));
    }

    /** Types the text in the input dialog of the tag and presses its send. */
    private static void send(androidx.fragment.app.FragmentManager fm, String tag, String text) throws InterruptedException {
        Screens.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        android.view.View input = fm.findFragmentByTag(tag).requireView();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS); // typing takes longer than the keyboard's 300 ms
        ((TextView) input.findViewById(R.id.inputView)).setText(text);
        Screens.click(input.findViewById(R.id.btn_send));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void likeCommentAndReplyAreListed() throws Exception {
        UserDynamicListActivity list = ownPosts();
        DynamicDetailActivity detail = detail(list, row(list, "周末谁来开一局"));
        Screens.waitFor(() -> shown(detail).contains("没有任何评论"));

        Screens.click(detail.findViewById(R.id.praise));
        JsonObject like = posted("/v1/social/like");
        assertEquals("9002", like.get("msgId").getAsString());
        assertEquals(3, like.get("cType").getAsInt());

        // a comment, written in the input the send row opens, is listed on the post
        Screens.click(detail.findViewById(R.id.tv_send_message));
        send(detail.getSupportFragmentManager(), "dynamic_detail_input", "我也来");
        Screens.waitFor(() -> detail.discussFragment.adapter.getData().size() == 1 && shown(detail).contains("我也来"));
        CommentResponse mine = (CommentResponse) detail.discussFragment.adapter.getItem(0);
        assertEquals("汤友一号", mine.nickname);
        android.view.View listed = detail.discussFragment.recyclerView; // drawn at the window's size: the head fills this one
        listed.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        listed.layout(0, 0, 720, 1280);
        Screens.show("post's comments", listed, new java.io.File("target/screens/post_comment_listed.png"));

        // its row's sheet: 评论 opens the reply screen with its input; the reply is listed there
        androidx.recyclerview.widget.RecyclerView comments = detail.discussFragment.recyclerView;
        Screens.click(comments.findViewHolderForAdapterPosition(detail.discussFragment.adapter.getHeaderLayoutCount()).itemView);
        pick(detail.discussFragment.getChildFragmentManager(), "discuss_operate", "评论");
        DiscussReportActivity discuss = Robolectric.buildActivity(DiscussReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        send(discuss.getSupportFragmentManager(), "dynamic_detail_input", "八点");
        JsonObject echo = posted("/v1/social/echo");
        assertEquals(mine.commentId, echo.get("msgId").getAsString());
        assertEquals(1, echo.get("pType").getAsInt());
        Screens.waitFor(() -> discuss.replyFragment.adapter.getData().size() == 1 && shown(discuss).contains("八点"));
        assertTrue(shown(discuss), shown(discuss).contains("回复（1）") && !shown(discuss).contains("没有任何回复"));
        Screens.show("reply screen", Screens.decor(discuss), new java.io.File("target/screens/comment_reply_listed.png"));
    }
}
