package com.zenmelin.oao.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.torreria.uix.UITitleBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job A19: feedback from the mine tab is sent with its content and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Clearing after login means last("/v1/feedback") sees only what this test sends.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** As the mine tab starts it; returns the screen with the text typed in. */
    private FeedbackActivity open(String text) {
        // An explicit intent with no extras, as the mine tab starts the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.inputView)).setText(text);
        return activity;
    }

    /** The title bar's submit button (its end primary view). */
    private static void submit(FeedbackActivity activity) {
        UITitleBarView bar = activity.findViewById(R.id.titleBarView);
        ViewGroup end = (ViewGroup) bar.findViewById(R.id.title_end_layout);
        // The submit button is the first child of the bar's end layout; performClick runs its
        // listener directly.
        end.getChildAt(0).performClick();
    }

    @Test
    public void submitSendsTheContentAndClosesTheScreen() throws Exception {
        FeedbackActivity activity = open("房间里听不到声音");
        // the official contacts, drawn in the code's white, have a ground they read on
        TextView contacts = activity.findViewById(R.id.officialView);
        // The contacts text is filled in after setup, so the test waits for a known number before
        // reading its spans.
        Screens.waitFor(() -> contacts.getText().toString().contains("800000001"));
        // The first foreground span gives the colour the contacts are drawn in.
        int colour = ((Spanned) contacts.getText()).getSpans(0, contacts.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        // Screens.contrast compares that colour with the view's background; the ratio must reach
        // 4.5.
        assertTrue(Screens.contrast(colour, contacts.getBackground()) >= 4.5);
        submit(activity);
        Screens.waitFor(activity::isFinishing);
        JsonObject body = server.last("/v1/feedback").json().getAsJsonObject();
        assertEquals("房间里听不到声音", body.get("content").getAsString());
        // Feedback from this screen carries type 0.
        assertEquals(0, body.get("feedType").getAsInt());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackActivity activity = open("");
        submit(activity);
        Screens.waitFor(() -> true);
        // The toast's text sits in the R.id.message view of its layout.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("请先填写反馈内容", toast.getText().toString());
        // Requests were cleared in setUp, so null means the empty text was never sent.
        assertNull(server.last("/v1/feedback"));
    }
}
