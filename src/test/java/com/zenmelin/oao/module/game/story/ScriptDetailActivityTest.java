package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import standin.StandInServer;

/** Job G2: a story's detail with its likers and comments; collecting it. */
@RunWith(RobolectricTestRunner.class)
public class ScriptDetailActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() throws Exception {
        // What a phone login stores (LoginRepository's own result handling).
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void detailShowsStoryLikersAndCommentsAndCollectSendsTheRequest() throws Exception {
        server.setData("/v1/oaoScript/777", JsonParser.parseString("{\"id\":\"777\",\"title\":\"雨夜来客\",\"question\":\"他为何关灯\","
                + "\"answer\":\"怕被看见\",\"likeCount\":3,\"commentCnt\":1,\"openComment\":true,\"collect\":false,\"collectCnt\":5,"
                + "\"owner\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\"}}"));
        server.setData("/v1/oaoScript/like", JsonParser.parseString("[{\"id\":\"20000002\",\"nickname\":\"汤友二号\"}]"));
        server.setData("/v1/oao/comment", JsonParser.parseString("{\"count\":1,\"hasNext\":false,\"items\":"
                + "[{\"content\":\"好汤，反转漂亮\",\"scriptId\":\"777\",\"uid\":\"20000002\",\"user\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\"},\"createTs\":1700000000000}]}"));
        server.setData("/v1/oaoCollect", JsonParser.parseString("true"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptDetailActivity.Companion.start2(caller, 4, "777", true, 0, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ScriptDetailActivity activity = Robolectric.buildActivity(ScriptDetailActivity.class, intent).setup().get();

        waitForText(activity, "雨夜来客");
        app.story.StoryDiscussFragment discuss = (app.story.StoryDiscussFragment) activity.getSupportFragmentManager().findFragmentByTag("discuss");
        Screens.waitFor(() -> discuss.adapter != null && discuss.adapter.getData().size() == 1);
        assertEquals("好汤，反转漂亮", ((com.zenmelin.oao.module.game.story.data.StoryCommentResponse) discuss.adapter.getData().get(0)).content);
        assertEquals("777", server.last("/v1/oao/comment").queryParam("scriptId"));
        String texts = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(texts, texts.contains("雨夜来客") && texts.contains("他为何关灯"));
        assertEquals("3", ((TextView) activity.findViewById(R.id.praise_count)).getText().toString());
        assertEquals("777", server.last("/v1/oaoScript/like").queryParam("scriptId"));

        TextView collect = activity.findViewById(R.id.collectionView);
        assertEquals("5", collect.getText().toString());
        collect.performClick();
        Screens.waitFor(() -> "6".equals(collect.getText().toString()));
        JsonObject sent = server.last("/v1/oaoCollect").json().getAsJsonObject();
        assertEquals("777", sent.get("scriptId").getAsString());
        assertTrue(sent.get("collect").getAsBoolean());
    }

    private void waitForText(Activity activity, String text) throws Exception {
        try {
            Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(activity))).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + Screens.texts(Screens.decor(activity)) + " after " + server.requests());
        }
    }
}
