package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/** Job G10: the user's story lists, opened from the mine tab, show the stories the server lists; the title bar's submit item opens the upload. */
@RunWith(RobolectricTestRunner.class)
public class UserSoupListFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void listShowsTheUsersStories() throws Exception {
        // the mine tab opens the list screen with a plain intent
        UserSoupListActivity screen = Robolectric.buildActivity(UserSoupListActivity.class).setup().get();
        UserSoupListFragment first = Screens.fragment(screen.getSupportFragmentManager(), UserSoupListFragment.class);
        Screens.waitFor(() -> first.recyclerView != null && first.recyclerView.getChildCount() >= 2);
        List<String> texts = Screens.texts(first.recyclerView);
        assertTrue(texts.toString(), texts.contains("午夜电梯") && texts.contains("雨夜来客"));
        assertEquals("10", server.last("/v1/oaoScript/played").queryParam("pageSize"));

        // the title bar's submit item opens the story upload
        Screens.click(screen.getTitleBar().getEndLayout().getChildAt(0));
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(0, ((UserUploadActivity.Request) upload.getParcelableExtra("request")).getDefaultType());
    }
}
