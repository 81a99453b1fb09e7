/*
 * Checks SquareActivity as its Companion.start launches it: the intent is captured from a plain
 * caller activity and used to build the screen. The screen must hold a SquareFragment tagged
 * "square" and show 广场, and clicking btn_submit must start DynamicPublishActivity. setUp logs a
 * phone in through Screens, and tearDown hands cleanup to Screens.endTest.
 */
package com.zenmelin.oao.module.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import square.SquareFragment;

/** The square screen (started by its manifest entry): the square's tabs under its title; the title bar's button opens publishing. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void showsTheSquareAndPublishOpensThePostEditor() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only queues an intent on the caller; Robolectric does not launch it, so the test
        // builds the activity from that intent itself.
        SquareActivity.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class, intent).setup().get();
        // Screens.fragment finds the SquareFragment in the activity's manager; its tag shows which
        // tag the activity added it under.
        SquareFragment square = Screens.fragment(activity.getSupportFragmentManager(), SquareFragment.class);
        assertEquals("square", square.getTag());
        assertTrue(Screens.texts(Screens.decor(activity)).contains("广场"));

        Screens.click(activity.findViewById(R.id.btn_submit));
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicPublishActivity.class.getName(), publish.getComponent().getClassName());
    }
}
