package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertTrue;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clue board's test screen (nothing in the code starts it): it shows the voice room layout with the board, and back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class StoryRoomTestActivityTest {

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void showsTheBoardAndBackLeaves() throws Exception {
        Screens.home();
        StoryRoomTestActivity screen = Robolectric.buildActivity(StoryRoomTestActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.clueBoardLayout).isShown());
        assertTrue(Screens.texts(Screens.decor(screen)).contains("线索"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
