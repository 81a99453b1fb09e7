package com.zenmelin.oao.module.home.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.TagManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import standin.StandInServer;

/** Job G1: a topic of the question bank lists its stories; its title bar opens the filters. */
@RunWith(RobolectricTestRunner.class)
public class ScriptSubjectListActivityTest {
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
    public void topicListsItsStories() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as ScriptSubjectListFragment opens a tapped topic
        ScriptSubjectListActivity.Companion.start(caller, new TagManager.Subject("12", "悬疑合集", null, false, 1));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ScriptSubjectListActivity activity = Robolectric.buildActivity(ScriptSubjectListActivity.class, intent).setup().get();

        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(activity))).contains("雨夜来客"));
        assertEquals("12", server.last("/v1/oaoScript/subject_list").queryParam("subjectId"));

        // the title bar's filter item opens the filter sheet
        Screens.click(activity.getTitleBar().findViewById(R.id.btn_filter));
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("condition") != null);
    }
}
