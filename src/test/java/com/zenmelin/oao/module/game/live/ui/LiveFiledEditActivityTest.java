/*
 * Builds LiveFiledEditActivity directly with a FiledEditInfo extra under "info", types into its
 * input, taps submit and checks that the activity finishes with RESULT_OK and the typed text under
 * "content".
 */
package com.zenmelin.oao.module.game.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job L8: the room field editor (nothing starts it: tested as it is) returns the text typed. */
@RunWith(RobolectricTestRunner.class)
public class LiveFiledEditActivityTest {

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void submitReturnsTheTypedText() throws Exception {
        // The info object travels as the "info" extra, the key the editor's intent is built with
        // here.
        FiledEditInfo info = new FiledEditInfo("房间公告", "请输入公告", "", false, 3, 20, 0);
        Intent intent = new Intent(AppController.getContext(), LiveFiledEditActivity.class).putExtra("info", info);
        LiveFiledEditActivity activity = Robolectric.buildActivity(LiveFiledEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.inputView)).setText("今晚九点开唱");
        Screens.click(activity.findViewById(R.id.btn_submit));

        // Checked right after the click with no wait, so submitting sets the result and finishes
        // within the click itself.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned text is exactly what was typed into inputView, found under the "content"
        // extra.
        assertEquals("今晚九点开唱", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }
}
