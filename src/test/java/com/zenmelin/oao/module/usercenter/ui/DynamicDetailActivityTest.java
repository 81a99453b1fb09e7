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

/** Job M18: a post opened by its id (as a chat link opens it): like, comment, and a reply on a comment's screen. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {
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

    /** The newest POST to path (the screens read their lists again on the same paths). */
    private JsonObject posted(String path) throws InterruptedException {
        Screens.waitFor(() -> server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.path.equals(path)));
        Recorded last = null;
        for (Recorded r : server.requests()) if ("POST".equals(r.method) && r.path.equals(path)) last = r;
        return last.json().getAsJsonObject();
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
