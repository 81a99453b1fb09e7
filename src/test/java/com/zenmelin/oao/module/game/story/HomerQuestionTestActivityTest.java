/*
 * Runs the host quiz end to end. It is started through HomerQuestionTestActivity.Companion.start
 * on a bare activity, and the built activity loads two questions into its view pager. The test
 * checks the leave-confirmation dialog, then answers each page by clicking an option in that
 * page's fragment list. It moves on with the 下一题 and 完成 labels and confirms the pass dialog. find
 * and clickText search the view tree for a shown TextView with exactly the given text, so the flow
 * relies on labels instead of view ids.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog5.HomerTestExitDialog;
import standin.Recorded;

import standin.StandInServer;

/** Job G5: the host qualification quiz, started as the mode selector starts it; its title bar asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomerQuestionTestActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void answeringEnoughRightPassesAndSendsTheScoreThenOpensStoryPicker() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HomerQuestionTestActivity.Companion.start(caller, "", 1, false, com.zenmelin.wolf.common.protocol.Oao.OaoSubType.OAO_SUB_TYPE_COMMON);
        // start only records the intent on the caller; the quiz activity is built from it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        HomerQuestionTestActivity activity = Robolectric.buildActivity(HomerQuestionTestActivity.class, intent).setup().get();
        Screens.waitFor(() -> activity.getMCustomerViewPager().getAdapter() != null);
        // The counter shows the question total after a slash, and two questions come back here.
        assertEquals("/2", ((TextView) activity.findViewById(R.id.max_num)).getText().toString());
        // the title bar's back item asks before leaving the quiz
        Screens.click(activity.getTitleBar().getStartView());
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomerTestExitDialog);
        // Dismissed so that the later wait for a showing dialog cannot match this exit dialog.
        ShadowDialog.getLatestDialog().dismiss();
        server.clearRequests(); // the GET of the questions

        // Option 0 on page 0 and option 1 on page 1 are the right answers, which the PUT body
        // below counts as 2 of 2.
        answer(activity, 0, 0);
        clickText(Screens.decor(activity), "下一题");
        // The pager moves asynchronously, so the second page is answered only once it is current.
        Screens.waitFor(() -> activity.getMCustomerViewPager().getCurrentItem() == 1);
        answer(activity, 1, 1);
        clickText(Screens.decor(activity), "完成");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(String.join("|", Screens.texts(dialog)), find(dialog, "测试通过"));
        // the OK button ignores a click within 100 ms of the last accepted one (or of its first use)
        Screens.waitFor(() -> System.currentTimeMillis() - com.zenmelin.oao.ktx.ViewKtKt.startTimeMillis > 100);
        clickText(dialog, "确定");

        // The score is sent after the OK click, so the test waits for it before reading it.
        Screens.waitFor(() -> server.last("/v1/oaoGuide/hostTest") != null);
        Recorded sent = server.last("/v1/oaoGuide/hostTest");
        assertEquals("PUT", sent.method);
        JsonObject body = sent.json().getAsJsonObject();
        assertEquals(2, body.get("right").getAsInt());
        assertEquals(2, body.get("total").getAsInt());
        // After sending the score, the quiz opens the story picker.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateStoryActivity.class.getName(), next.getComponent().getClassName());
    }

    private void answer(HomerQuestionTestActivity activity, int page, int option) throws Exception {
        // Reaches a page's question list through the pager's adapter, whose items are
        // QuestionFragment pages.
        View pageView = ((app.guide2.QuestionFragment) ((app.base.FragmentListPagerAdapter) activity.getMCustomerViewPager().getAdapter()).getItem(page)).getView();
        RecyclerView list = pageView.findViewById(R.id.question_data_rv);
        // Each question shows three options; indexing a child before the rows are laid out would
        // find none.
        Screens.waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(option).performClick();
        Screens.waitFor(() -> true);
    }

    private static View find(View v, String text) {
        // Depth-first search. A TextView matches only when its whole text equals the target and it
        // is shown, so hidden views with the same label are passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Null when no shown TextView in the subtree has that text.
        return null;
    }

    private static void clickText(View root, String text) throws Exception {
        View v = find(root, text);
        // On failure, the message lists every text under root to show what was on screen.
        assertNotNull(text + " in " + Screens.texts(root), v);
        v.performClick();
        Screens.waitFor(() -> true);
    }
}
