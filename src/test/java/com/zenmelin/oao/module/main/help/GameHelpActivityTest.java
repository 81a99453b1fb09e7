package com.zenmelin.oao.module.main.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.CompletableJzvdStd;
import com.zenmelin.oao.module.basic.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/**
 * Job A22: the game help page lists the help videos and plays the one tapped. Its only caller, the room ready screen, is not
 * in the build, so the page is started through its own start method, as that screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHelpActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void showsTheHelpVideos() throws Exception {
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameHelpActivity.start(room, 2, BoardType.DEFAULT_BOARD_TYPE);
        Intent started = shadowOf(room).getNextStartedActivity();
        GameHelpActivity help = Robolectric.buildActivity(GameHelpActivity.class, started).setup().get();

        // Finds the content fragment by its class in the page's fragment manager.
        HelpContentFragment content = Screens.fragment(help.getSupportFragmentManager(), HelpContentFragment.class);
        RecyclerView list = content.getView().findViewById(R.id.recyclerView);
        // Rows appear only after the video list loads, so the count is awaited.
        Screens.waitFor(() -> list.getChildCount() == 2);
        assertNotNull(server.last("/v1/video"));
        List<String> texts = Screens.texts(help.getWindow().getDecorView());
        // The title is matched exactly, space included.
        assertTrue(texts.toString(), texts.contains("帮 助"));
        assertTrue(texts.toString(), texts.contains("新手入门：狼人杀基本规则"));
        assertTrue(texts.toString(), texts.contains("05:45"));

        // a row plays its video on the video screen
        list.getChildAt(1).performClick();
        // Clicking the second row starts the video screen; its file is help-2, checked below.
        Intent play = shadowOf(help).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Set up from the captured intent, the video screen hands the URL to its player.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        CompletableJzvdStd player = video.findViewById(R.id.videoView);
        // Built from baseUrl(), so the check does not depend on the server's address.
        assertEquals(server.baseUrl() + "/static/video/help-2.mp4", player.jzDataSource.getCurrentUrl().toString());
    }
}
