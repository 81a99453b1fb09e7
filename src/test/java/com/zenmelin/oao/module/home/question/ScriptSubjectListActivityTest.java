package com.zenmelin.oao.module.home.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.manager.TagManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.LoginRepository;
import app.net.ApiClient;
import java.util.List;

import standin.StandInServer;

/** Job G1: a topic of the question bank lists its stories. */
@RunWith(RobolectricTestRunner.class)
public class ScriptSubjectListActivityTest {
    private final StandInServer server = Screens.server();
    private int routesBefore;

    @Before
    public void setUp() throws Exception {
        // What a phone login stores (LoginRepository's own result handling).
        String code = ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", "13800000001")).blockingFirst().data;
        new LoginRepository().startPhoneLogin("13800000001", code).blockingFirst();
        server.clearRequests();
        routesBefore = routes().size();
    }

    /** AppController sets Glide's view tag id once per app start; the JVM keeps Glide for the next test's start. */
    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
        // the stand-in keeps routes for the whole JVM: drop this test's own answers
        List<?> routes = routes();
        while (routes.size() > routesBefore) routes.remove(routes.size() - 1);
    }

    private List<?> routes() throws Exception {
        java.lang.reflect.Field f = StandInServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        return (List<?>) f.get(server);
    }

    @Test
    public void topicListsItsStories() throws Exception {
        server.setData("/v1/oaoScript/subject_list", JsonParser.parseString(
                "[{\"id\":\"905\",\"title\":\"古堡疑云\",\"question\":\"管家为何微笑\",\"owner\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\"}}]"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as ScriptSubjectListFragment opens a tapped topic
        ScriptSubjectListActivity.Companion.start(caller, new TagManager.Subject("12", "悬疑合集", null, false, 1));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ScriptSubjectListActivity activity = Robolectric.buildActivity(ScriptSubjectListActivity.class, intent).setup().get();

        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(activity))).contains("古堡疑云"));
        assertEquals("12", server.last("/v1/oaoScript/subject_list").queryParam("subjectId"));
    }
}
